/*
 * Serializable holder for one question, with plain getters and setters and no checks on the
 * values.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A question: its id, text, reward coins (decimal text), creation time (seconds) and the id of
 * its accepted answer (0 = none). The answer count and accept time are set by the app.
 */
public class Ask implements Serializable {
    private int id;
    private String title;
    /**
     * Kept as text, so a reward such as "12.50" keeps every digit instead of being rounded the way
     * a double would be.
     */
    private String coins;
    /**
     * Seconds, so multiply by 1000 for a millisecond time; 1,000 s is 1,000,000 ms.
     */
    private long create_time;
    /**
     * Defaults to 0, so a freshly built Ask reads as having no accepted answer.
     */
    private int answer_id;
    private int answer_num;
    private long accept_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public void setAccept_time(long accept_time) {
        this.accept_time = accept_time;
    }
}
