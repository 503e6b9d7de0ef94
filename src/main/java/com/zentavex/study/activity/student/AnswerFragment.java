/*
 * Reuses AskFragment unchanged except for USER_ASK_LIST's type, which is set to 2.
 */
package com.zentavex.study.activity.student;

/** The asks the user (or the other user) answered: accept 0 all, 1 with the answer adopted. */
public class AnswerFragment extends AskFragment {

    public AnswerFragment() {
        listType = 2;
    }
}
