/*
 * Undoes a pending wheel choice. The shared gradeName and gradeId of SettingActivity go back to
 * their last confirmed values, and the wheel's popup closes without saving anything.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

import com.zentavex.study.AppConstants;

/**
 * Closes the grade wheel, dropping its choice.
 */
class GradeCancelClickListener implements View.OnClickListener {

    private final SettingActivity act;

    GradeCancelClickListener(SettingActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // The name comes from originalGradeName, but the id is read back from the stored
        // GRADE_LEVEL, so both match the last confirmed grade.
        act.gradeName = act.originalGradeName;
        act.gradeId = act.userCache.getShareIntValues(AppConstants.GRADE_LEVEL);
        act.popupWindow.dismiss();
    }
}
