package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A question found by a picture search: its text, its answer and the address of its page.
 */
public class QuestionDetail implements Serializable {
    private int id;
    private String content;
    private String answer;
    private String url;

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
}
