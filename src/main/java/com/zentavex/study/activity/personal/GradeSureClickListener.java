/*
 * Makes the pending wheel choice final. The grade name goes to the screen, the id is stored as
 * GRADE_LEVEL, and the name becomes the value that a later cancel returns to.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

import com.zentavex.study.AppConstants;

/**
 * Confirms the grade chosen on the wheel: shows and keeps it, and closes the wheel.
 */
class GradeSureClickListener implements View.OnClickListener {

    private final SettingActivity act;

    GradeSureClickListener(SettingActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.classText.setText(act.gradeName);
        act.userCache.setShareValues(AppConstants.GRADE_LEVEL, act.gradeId);
        // Without this step, a later cancel would bring back the grade name from before this
        // confirmation.
        act.originalGradeName = act.gradeName;
        act.popupWindow.dismiss();
    }
}
