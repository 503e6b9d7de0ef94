/*
 * A click listener that only calls MyAskAnswerActivity.showPopupWindow. Any filtering that follows
 * happens in that activity.
 */
package com.zentavex.study.activity.student;

import android.view.View;

/** The title bar's filter icon: opens the all / accepted filter. */
public class FilterClickListener implements View.OnClickListener {

    private final MyAskAnswerActivity activity;

    public FilterClickListener(MyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupWindow();
    }
}
