/*
 * A click listener that finishes MyAskAnswerActivity directly. No setResult is called here, so the
 * caller receives no result data.
 */
package com.zentavex.study.activity.student;

import android.view.View;

/** The title bar's back: closes the screen. */
public class BackClickListener implements View.OnClickListener {

    private final MyAskAnswerActivity activity;

    public BackClickListener(MyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
