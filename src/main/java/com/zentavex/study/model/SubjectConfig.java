/*
 * Two free-text parts with no parsing here; any structure they carry is not read by this class,
 * and either stays null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A stored config of a grade and subject: its info and its extra part (texts).
 */
public class SubjectConfig implements Serializable {
    private String info;
    private String extra;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
