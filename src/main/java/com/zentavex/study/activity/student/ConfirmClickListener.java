/*
 * Copies the gradeId, subjectId and stateId that ItemClickListener last stored on
 * StudentScheduleActivity into a result Intent.
 */
package com.zentavex.study.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** "OK" of the filter screen: returns the chosen grade, subject and answer state. */
public class ConfirmClickListener implements View.OnClickListener {

    private final StudentScheduleActivity activity;

    public ConfirmClickListener(StudentScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra(StudentScheduleActivity.GRADE_ID_EXTRA, activity.gradeId);
        data.putExtra(StudentScheduleActivity.SUBJECT_ID_EXTRA, activity.subjectId);
        data.putExtra(StudentScheduleActivity.STATE_ID_EXTRA, activity.stateId);
        // setResult must run before finish for the caller to receive this data.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
