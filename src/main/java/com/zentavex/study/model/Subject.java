/*
 * Id, name and per-grade position of a subject.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A school subject (2 = maths), its name and its position in its grade's subject list.
 */
public class Subject implements Serializable {
    private int id;
    private String name;
    /**
     * A position within its grade's list, so one subject can carry different index values under
     * different grades.
     */
    private int index;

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The name, as a spinner shows it. */
    @Override
    public String toString() {
        // Returns the name unchanged, so two subjects with equal names look the same in a list
        // even when their ids differ.
        return name;
    }
}
