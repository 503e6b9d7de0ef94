package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An answer to an ask: accepted (1), recommended (1), the ask it answers and its creation time
 * (seconds).
 */
public class Answer implements Serializable {
    private int accept;
    private int recommend;
    private int ask_id;
    private long create_time;

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(int ask_id) {
        this.ask_id = ask_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
