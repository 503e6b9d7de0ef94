/*
 * Closes the ask screen's year and subject popup without reading the wheels, so the fields set by
 * an earlier confirm stay as they were.
 */
package com.zentavex.study.activity.student;

import android.view.View;

/** "Cancel" of the ask screen's year/subject wheels. */
public class SubjectCancelListener implements View.OnClickListener {

    private final AskEditActivity activity;

    public SubjectCancelListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.subjectPopup.dismiss();
    }
}
