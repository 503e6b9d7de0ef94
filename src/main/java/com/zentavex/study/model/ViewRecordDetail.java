/*
 * Serializable wrapper around one ViewRecord, exposed by getter and setter; toString embeds the
 * record's own string form, or null when none is set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class ViewRecordDetail implements Serializable {
	private ViewRecord viewRecord;
	/**
	 * 构造器
	 */
	public ViewRecordDetail() {
		super();
	}
	public ViewRecord getViewRecord() {
		return viewRecord;
	}
	public void setViewRecord(ViewRecord viewRecord) {
		this.viewRecord = viewRecord;
	}
	@Override
	public String toString() {
		return "ViewRecordDetail{" +
				"viewRecord=" + viewRecord +
				'}';
	}
}
