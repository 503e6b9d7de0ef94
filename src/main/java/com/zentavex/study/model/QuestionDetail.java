package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A question found by a picture search, bought or kept as a favourite; title is its text.
 */
public class QuestionDetail implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
