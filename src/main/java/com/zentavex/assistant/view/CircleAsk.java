/*
 * A circle question: CircleBase's id, author, text, pictures and reply count, plus the adopted
 * answer's id, a friend flag and the list of answers.
 */
package com.zentavex.assistant.view;

import java.util.List;

/** A question of the circle's Q&A: the adopted answer (0 = none), whether its author is a friend, its answers. */
public class CircleAsk extends CircleBase {

    /**
     * 0 means no answer has been adopted; any other value is the id of the adopted AskAnswer.
     */
    private int adoptAnswerId;
    private int isFriend;
    private List<AskAnswer> answers;

    public int getAdoptAnswerId() { return adoptAnswerId; }

    public void setAdoptAnswerId(int adoptAnswerId) { this.adoptAnswerId = adoptAnswerId; }

    public int getIsFriend() { return isFriend; }

    public void setIsFriend(int isFriend) { this.isFriend = isFriend; }

    public List<AskAnswer> getAnswers() { return answers; }

    public void setAnswers(List<AskAnswer> answers) { this.answers = answers; }
}
