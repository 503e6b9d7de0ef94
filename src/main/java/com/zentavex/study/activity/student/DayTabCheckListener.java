/*
 * Keeps the statistics ViewPager page and StatStudentActivity.statOrder in step with the checked
 * tab, then reloads.
 */
package com.zentavex.study.activity.student;

import android.widget.RadioGroup;

import com.zentavex.iaskuprimarymath.R;

/** The day/week/month tabs of the statistics: shows that page and loads its counts. */
public class DayTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final StatStudentActivity activity;

    public DayTabCheckListener(StatStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The week tab gives 2 and the month tab gives 3; any other id, including the day tab,
        // gives 1.
        activity.statOrder = checkedId == R.id.tab_week_stat ? 2 : checkedId == R.id.tab_month_stat ? 3 : 1;
        // Page statOrder - 1 assumes the pager's fragments are ordered day, week, month. statOrder
        // is set before loadStat reads it.
        activity.viewPager.setCurrentItem(activity.statOrder - 1);
        activity.loadStat();
    }
}
