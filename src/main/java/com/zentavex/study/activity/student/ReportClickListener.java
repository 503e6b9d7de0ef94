/*
 * Reports the whole ask, as opposed to a single answer, through AskDetailActivity.reportItem.
 */
package com.zentavex.study.activity.student;

import android.view.View;

/** The title bar's "report": reports the ask. */
public class ReportClickListener implements View.OnClickListener {

    /** The item types of a report. */
    static final int ASK_ITEM_TYPE = 1;
    static final int ANSWER_ITEM_TYPE = 2;

    private final AskDetailActivity activity;

    public ReportClickListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ask's detail must already be loaded; a null askDetail would throw here.
        activity.reportItem(ASK_ITEM_TYPE, activity.askDetail.getAsk().getId());
    }
}
