/*
 * Sets StatStudentActivity.statType from the checked tab: tab_answer_stat gives 2 and any other id
 * gives 1. It is set before loadStat, so the reload counts the new range for the current
 * statOrder.
 */
package com.zentavex.study.activity.student;

import android.widget.RadioGroup;

import com.zentavex.iaskuprimarymath.R;

/** What the statistics count: 1 = the user's asks, 2 = the user's answers. */
public class RangeCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final StatStudentActivity activity;

    public RangeCheckListener(StatStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.statType = checkedId == R.id.tab_answer_stat ? 2 : 1;
        activity.loadStat();
    }
}
