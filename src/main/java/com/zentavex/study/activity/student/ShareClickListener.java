package com.zentavex.study.activity.student;

import android.view.View;

/** The title bar's filter icon: opens the all / accepted filter. */
public class ShareClickListener implements View.OnClickListener {

    private final MyAskAnswerActivity activity;

    public ShareClickListener(MyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupWindow();
    }
}
