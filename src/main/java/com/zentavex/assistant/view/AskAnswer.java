/*
 * A serializable answer record holding an id, author, text and picture, filled by setters and read
 * by getters.
 */
package com.zentavex.assistant.view;

import com.zentavex.study.model.User;

import java.io.Serializable;

/** An answer to a circle ask: its author, text and picture. */
public class AskAnswer implements Serializable {

    private int id;
    /**
     * Serializing an AskAnswer also serializes this User. Java serialization then requires User to
     * be Serializable too, or it throws NotSerializableException.
     */
    private User user;
    private String content;
    private String answerBigPic;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public User getUser() { return user; }

    public void setUser(User user) { this.user = user; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getAnswerBigPic() { return answerBigPic; }

    public void setAnswerBigPic(String answerBigPic) { this.answerBigPic = answerBigPic; }
}
