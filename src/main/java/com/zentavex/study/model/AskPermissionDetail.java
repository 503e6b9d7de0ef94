/*
 * Serializable holder for a single AskPermission, read and written through its getter and setter;
 * it stays null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class AskPermissionDetail implements Serializable {
	private AskPermission askPermission;
	/**
	 * 构造器
	 */
	public AskPermissionDetail() {
		super();
	}
	public AskPermission getAskPermission() {
		return askPermission;
	}
	public void setAskPermission(AskPermission askPermission) {
		this.askPermission = askPermission;
	}
	

}
