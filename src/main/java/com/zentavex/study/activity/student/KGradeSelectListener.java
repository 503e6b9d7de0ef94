/*
 * When the school-year wheel changes, the subjects for the new index are looked up through
 * AppUtil, stored on AskEditActivity and shown in the second wheel.
 */
package com.zentavex.study.activity.student;

import com.zentavex.study.util.AppUtil;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/** The school-year wheel of the ask screen: the subject wheel then lists that year's subjects. */
public class KGradeSelectListener implements OnWheelChangedListener {

    private final AskEditActivity activity;

    public KGradeSelectListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.subjectNames = AppUtil.getKSubjectByKGrade(activity, newValue);
        // Wheel index 1 is the subject wheel. It restarts at item 0, so the selection is always
        // valid in the new list.
        activity.chooseView.addOrUpdateWheel(1, activity.subjectNames, 0, null);
    }
}
