/*
 * Records the wheel's current row in SettingActivity as the pending grade, which
 * GradeSureClickListener saves and GradeCancelClickListener discards.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.widget.WheelView;

/**
 * The grade wheel's choice (row 0 = grade 1) waits in the settings screen until it is confirmed.
 */
class GradeWheelListener implements WheelView.OnWheelViewListener {

    private final SettingActivity act;

    GradeWheelListener(SettingActivity act) {
        this.act = act;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        act.gradeName = item;
        // Rows are zero-based, so the row at index 2 gives gradeId 3.
        act.gradeId = selectedIndex + 1;
    }
}
