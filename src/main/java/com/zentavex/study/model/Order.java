package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A coin order; its creation time (seconds) groups the rows by day.
 */
public class Order implements Serializable {
    private long create_time;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
