/*
 * Id and display text pair; a new instance has id 0 and null text, so it reads as not set until it
 * is filled in.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The knowledge grade of an ask (e.g. a school year); id 0 = not set.
 */
public class KGrade implements Serializable {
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
