/*
 * Holds one coin movement for the order history. The kind codes in handle_id are shared with
 * HandleCount.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A coin order: its kind (handle_id, as in HandleCount; 1 = ask reward paid, 2 = bought, 5 =
 * recharge), its coins (decimal text) and its creation time (seconds), which groups the rows by day.
 */
public class Order implements Serializable {
    private int handle_id;
    private String coin;
    /**
     * Seconds, so multiply by 1000 for a millisecond time; two orders fall on the same day only
     * when both are converted in the same time zone.
     */
    private long create_time;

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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
