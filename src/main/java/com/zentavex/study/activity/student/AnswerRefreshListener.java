/*
 * Restarts the answer paging from the beginning.
 */
package com.zentavex.study.activity.student;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** Pull to refresh: loads all the answers again. */
public class AnswerRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final AskDetailActivity activity;

    public AnswerRefreshListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The cursor is reset and the list emptied before loadAnswers, so the reply appends to an
        // empty list instead of duplicating rows.
        activity.lastAnswerId = 0;
        activity.answerDetails.clear();
        // Notifying right after clear keeps the ListView from drawing rows of the emptied list.
        activity.answerAdapter.notifyDataSetChanged();
        activity.loadAnswers();
    }
}
