/*
 * Pairs an Answer with the UserDetail of its author; both are plain references and stay null until
 * their setters are called.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An answer with the answerer's user detail.
 */
public class AnswerDetail implements Serializable {
    private Answer answer;
    private UserDetail userDetail;

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
