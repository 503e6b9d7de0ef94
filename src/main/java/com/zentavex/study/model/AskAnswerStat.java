/*
 * Serializable holder for one user's five ask and answer counts, with a getter and setter for each
 * and no conversion of its own.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A user's ask and answer counts, each as numeric text: asks, asks answered, answers, answers
 * of the user's asks accepted, answers of the user accepted.
 */
public class AskAnswerStat implements Serializable {
    /**
     * All counts are strings, so using them as numbers needs a parse such as Integer.parseInt,
     * which throws on null or non-numeric text.
     */
    private String ask_num;
    private String ask_answer_num;
    private String answer_num;
    /**
     * accept_num and accepted_num differ by one letter: the first counts acceptances on the user's
     * asks, the second on the user's answers.
     */
    private String accept_num;
    private String accepted_num;

    public String getAsk_num() {
        return ask_num;
    }

    public void setAsk_num(String ask_num) {
        this.ask_num = ask_num;
    }

    public String getAsk_answer_num() {
        return ask_answer_num;
    }

    public void setAsk_answer_num(String ask_answer_num) {
        this.ask_answer_num = ask_answer_num;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public String getAccept_num() {
        return accept_num;
    }

    public void setAccept_num(String accept_num) {
        this.accept_num = accept_num;
    }

    public String getAccepted_num() {
        return accepted_num;
    }

    public void setAccepted_num(String accepted_num) {
        this.accepted_num = accepted_num;
    }
}
