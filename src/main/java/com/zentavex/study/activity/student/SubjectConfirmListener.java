/*
 * Reads the popup's two wheels, child 0 for the year and child 1 for the subject. It stores their
 * positions and ids on the ask screen, shows the year name followed by the subject name, then
 * closes the popup.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.iaskuprimarymath.R;

import java.util.Arrays;

/**
 * "OK" of the ask screen's year/subject wheels: takes the chosen school year (id = position + 1)
 * and subject (its id, the position of its name in R.array.subject_all + 1) and shows them.
 */
public class SubjectConfirmListener implements View.OnClickListener {

    private final AskEditActivity activity;

    public SubjectConfirmListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.kgradeIndex = activity.chooseView.getChild(0).getCurrentItem();
        activity.subjectIndex = activity.chooseView.getChild(1).getCurrentItem();
        String subject = activity.subjectNames[activity.subjectIndex];
        activity.kgradeId = activity.kgradeIndex + 1;
        // The subject id comes from looking the name up in subject_all, not from the wheel
        // position. For example, if the chosen name is the fifth entry of subject_all, the id is
        // 5. A name absent from subject_all gives indexOf -1, so the id is 0.
        activity.ksubjectId = Arrays.asList(activity.getResources().getStringArray(R.array.subject_all))
                .indexOf(subject) + 1;
        activity.subjectTv.setText(activity.kgradeNames[activity.kgradeIndex] + subject);
        activity.subjectPopup.dismiss();
    }
}
