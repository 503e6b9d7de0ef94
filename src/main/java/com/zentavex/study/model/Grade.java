/*
 * Simple id and name pair. The empty constructor leaves id 0 and name null, which matches none of
 * the three grades. The two-argument form builds one directly, for example new Grade(2, name).
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A school grade: id 1 = primary, 2 = junior high, 3 = senior high, and its name.
 */
public class Grade implements Serializable {
    private int id;
    private String name;

    public Grade() {
    }

    public Grade(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
