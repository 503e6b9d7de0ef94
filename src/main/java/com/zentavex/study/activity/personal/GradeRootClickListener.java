/*
 * Takes the cancel behaviour over unchanged, so a tap outside the wheel restores the confirmed
 * grade and closes the popup.
 */
package com.zentavex.study.activity.personal;

/**
 * A tap on the dimmed screen around the grade wheel cancels it.
 */
class GradeRootClickListener extends GradeCancelClickListener {

    GradeRootClickListener(SettingActivity act) {
        super(act);
    }
}
