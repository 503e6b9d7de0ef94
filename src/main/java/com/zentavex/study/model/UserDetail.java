/*
 * Holds a user's server-side description as plain fields with getters and setters. No method
 * checks or copies anything, so a getter returns the very object or list that was set, and any
 * field never set stays null. Java serialisation writes every nested object, so each field's type
 * must be Serializable too; otherwise DataStore.saveData fails, logs the error and deletes the
 * file.
 */
package com.zentavex.study.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server describes one: the account, its token, grade and subjects, VIP state,
 * coins and the counts shown on a personal page. Saved whole under "userdetail" with DataStore.
 */
public class UserDetail implements Serializable {
    private User user;
    private UserType usertype;
    private Token token;
    private Grade grade;
    /**
     * AppUtil.createVisitor fills this with a single subject built from the build's subject id.
     */
    private List<Subject> subjectArray;
    /**
     * A guest gets new Vip() with status 0, so a guest is never VIP.
     */
    private Vip vip;
    private AskAnswerStat askAnswerStat;
    private AttentionStat attentionStat;
    private Status attention;
    /**
     * AppUtil.createVisitor leaves token, usertype, both stats, attention and userRelated null, so
     * code reading a guest must allow for null here.
     */
    private UserRelated userRelated;
    /**
     * Coins are kept as text in Coin; a guest's coin is "0".
     */
    private Coin coin;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserType getUsertype() {
        return usertype;
    }

    public void setUsertype(UserType usertype) {
        this.usertype = usertype;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public List<Subject> getSubjectArray() {
        return subjectArray;
    }

    public void setSubjectArray(List<Subject> subjectArray) {
        this.subjectArray = subjectArray;
    }

    public Vip getVip() {
        return vip;
    }

    public void setVip(Vip vip) {
        this.vip = vip;
    }

    public AskAnswerStat getAskAnswerStat() {
        return askAnswerStat;
    }

    public void setAskAnswerStat(AskAnswerStat askAnswerStat) {
        this.askAnswerStat = askAnswerStat;
    }

    public AttentionStat getAttentionStat() {
        return attentionStat;
    }

    public void setAttentionStat(AttentionStat attentionStat) {
        this.attentionStat = attentionStat;
    }

    public Status getAttention() {
        return attention;
    }

    public void setAttention(Status attention) {
        this.attention = attention;
    }

    public UserRelated getUserRelated() {
        return userRelated;
    }

    public void setUserRelated(UserRelated userRelated) {
        this.userRelated = userRelated;
    }

    public Coin getCoin() {
        return coin;
    }

    public void setCoin(Coin coin) {
        this.coin = coin;
    }
}
