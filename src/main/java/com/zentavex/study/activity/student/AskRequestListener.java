/*
 * A Volley listener for the reply to a submitted ask. On success it stores the returned AskDetail
 * on the activity, copies the reply's coin balance into the application's shared user detail and
 * flags both ask lists for refresh. Only then does it call coinFinish to move on.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Response;

/**
 * The answer to a sent ask: keeps the stored ask, takes the balance left after the reward and
 * goes on to inviting; a refusal is shown.
 */
public class AskRequestListener implements Listener<Response<AskDetail>> {

    private final AskEditActivity activity;

    public AskRequestListener(AskEditActivity activity, String content) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<AskDetail> response) {
        // On a failure, or a success without info, only the server message is shown, and the
        // activity's state is left untouched.
        if (response.result != Response.SUCCESS || response.info == null) {
            activity.showToast(response.message);
            return;
        }
        BaseApplication app = BaseApplication.getApplication();
        activity.askDetail = response.info;
        // The local balance is replaced only when the reply carries both a user detail and a coin.
        // Otherwise it keeps its previous value.
        if (response.info.getUserDetail() != null && response.info.getUserDetail().getCoin() != null) {
            app.getUserDetail().setCoin(response.info.getUserDetail().getCoin());
        }
        // Both the all-asks list and the my-asks list are marked stale, because a new ask now
        // exists.
        app.setRefreshAllAskDetail(true);
        app.setRefreshMyAskDetail(true);
        activity.coinFinish();
    }
}
