/*
 * Holds one int flag with plain accessors. It is 0 until set, so an object that is never filled
 * reads as not praised.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * How the viewer relates to a user: is_praise 1 = the viewer has praised the user.
 */
public class UserRelated implements Serializable {
    private int is_praise;

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }
}
