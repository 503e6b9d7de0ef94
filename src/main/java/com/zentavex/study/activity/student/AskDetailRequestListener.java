/*
 * Chains the two loads: answers are requested only after the ask has arrived and been stored.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Response;

/** Hears ASK_DETAIL: shows the ask, then loads its answers. */
public class AskDetailRequestListener implements Listener<Response<AskDetail>> {

    private final AskDetailActivity activity;

    public AskDetailRequestListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<AskDetail> response) {
        // A SUCCESS reply with null info is treated as a failure.
        if (response.result == Response.SUCCESS && response.info != null) {
            // askDetail, ask and askCreateTime are set first, so bindHeader, updateSendGroup and
            // loadAnswers run with the new ask in place.
            activity.askDetail = response.info;
            activity.ask = response.info.getAsk();
            activity.askCreateTime = activity.ask.getCreate_time();
            activity.bindHeader();
            activity.updateSendGroup();
            activity.loadAnswers();
        } else {
            activity.networkFrame.showLoadFail(response.result);
            activity.showToast(response.message);
        }
    }
}
