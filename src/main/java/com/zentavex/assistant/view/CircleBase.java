/*
 * Shared fields of circle items, which CircleAsk extends. The class is serializable so that a
 * whole item, its author and pictures included, can be handed on as one object.
 */
package com.zentavex.assistant.view;

import com.zentavex.study.model.User;

import java.io.Serializable;

/** An item of the circle (an ask or a share): its author, text, pictures and reply count. */
public class CircleBase implements Serializable {

    private int id;
    private User user;
    private String content;
    /**
     * The setter stores the caller's array and the getter returns that same array. A change made
     * through either reference therefore shows in this item.
     */
    private String[] picBig;
    private int replyCount;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public User getUser() { return user; }

    public void setUser(User user) { this.user = user; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String[] getPicBig() { return picBig; }

    public void setPicBig(String[] picBig) { this.picBig = picBig; }

    public int getReplyCount() { return replyCount; }

    public void setReplyCount(int replyCount) { this.replyCount = replyCount; }
}
