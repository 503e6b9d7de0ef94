/*
 * A serializable comment on a share, holding its id, author and text, filled by setters.
 */
package com.zentavex.assistant.view;

import com.zentavex.study.model.User;

import java.io.Serializable;

/** A comment on a share: its author and text. */
public class ShareComment implements Serializable {

    private int id;
    /**
     * This User is serialized along with the comment, so User must itself be Serializable for that
     * to succeed.
     */
    private User user;
    private String content;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public User getUser() { return user; }

    public void setUser(User user) { this.user = user; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }
}
