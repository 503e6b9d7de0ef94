/*
 * A question's id and text. toString returns the text, so a list adapter shows each question's
 * content as its row.
 */
package com.zentavex.assistant.view;

/** A question of a bank or paper. */
public class Question {

    private int id;
    private String content;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() {
        return content;
    }
}
