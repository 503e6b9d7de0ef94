/*
 * One row of earnings by kind. The handle_id codes are the same numbering that Order uses, so one
 * set of codes covers both.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The coins earned by one kind of action: handle_id 3 = asks, 4 = answers, 6 = accepted answers;
 * coin is decimal text.
 */
public class HandleCount implements Serializable {
    private int handle_id;
    private String coin;

    public int getHandle_id() {
        return handle_id;
    }

    public void setHandle_id(int handle_id) {
        this.handle_id = handle_id;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
