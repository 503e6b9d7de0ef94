/*
 * Single int flag; its default 0 reads as not following until it is set to 1.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A status flag: in a follow reply and as a user detail's attention (1 = the viewer follows the
 * user).
 */
public class Status implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
