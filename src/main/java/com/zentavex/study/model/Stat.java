/*
 * Label and count pair; the label is kept as given, so its format, a day range or a month, comes
 * from whatever fills it.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/** One period of the student statistics: its label (e.g. "3-5" or "3月") and the count in it. */
public class Stat implements Serializable {
    private String label;
    private int num;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
