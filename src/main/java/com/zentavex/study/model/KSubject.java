/*
 * Same shape as KGrade but for the subject; a new instance reads as not set (id 0) with null text
 * until its setters run.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The knowledge subject of an ask; id 0 = not set.
 */
public class KSubject implements Serializable {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
