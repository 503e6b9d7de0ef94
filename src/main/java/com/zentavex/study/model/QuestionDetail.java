/*
 * One holder serves two sources. Search results fill content, answer and url, while bought or
 * favourite questions fill title. Fields a source does not fill stay null (id 0), so code reading
 * one kind should not rely on the other kind's fields.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A question found by a picture search (its text, its answer and the address of its page), or
 * bought or kept as a favourite (its title).
 */
public class QuestionDetail implements Serializable {
    private int id;
    private String content;
    private String answer;
    private String url;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
