package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A school subject (2 = maths).
 */
public class Subject implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
