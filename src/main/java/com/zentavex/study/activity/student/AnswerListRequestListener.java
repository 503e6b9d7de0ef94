/*
 * Appends a page of answers and refreshes every part of AskDetailActivity that depends on the
 * count or the adopted state.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.Response;

import java.util.List;

/** Hears ANSWER_LIST: adds the answers after the cursor to the list and moves the cursor on. */
public class AnswerListRequestListener implements Listener<Response<List<AnswerDetail>>> {

    private final AskDetailActivity activity;

    public AnswerListRequestListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<List<AnswerDetail>> response) {
        // Called first so the pull indicator stops on failure as well.
        activity.listView.onRefreshComplete();
        if (response.result != Response.SUCCESS) {
            activity.networkFrame.showLoadFail(response.result);
            activity.showToast(response.message);
            return;
        }
        activity.networkFrame.dismissLoading();
        for (AnswerDetail detail : response.info) {
            activity.answerDetails.add(detail);
            // After the loop, lastAnswerId is the id of the page's last answer; an empty page
            // leaves it unchanged.
            activity.lastAnswerId = detail.getAnswer().getId();
        }
        // This is the total held, not the page size: 10 shown plus 5 received gives 15.
        activity.answerNum = activity.answerDetails.size();
        activity.answerAdapter.notifyDataSetChanged();
        activity.setAnswerCount(activity.answerNum);
        activity.refreshAcceptState();
        activity.updateSendGroup();
    }
}
