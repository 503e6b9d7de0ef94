/*
 * From one successful reply, updates the stored coins, the answer, the ask and the adapter, then
 * lets the activity redraw.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.Response;
import com.zentavex.study.util.AppUtil;

/**
 * Hears ACCEPT_ANSWER: marks the answer adopted and closes the ask; the coins the asker gained (the
 * change of the balance the reply carries) go to the coin dialog.
 */
public class AcceptRequestListener implements Listener<Response<AskDetail>> {

    private final AskDetailActivity activity;
    private final AnswerDetail detail;

    public AcceptRequestListener(AskDetailActivity activity, AnswerDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onResponse(Response<AskDetail> response) {
        // The dialog opened with the request closes whatever the result.
        activity.dismissDialog();
        if (response.result != Response.SUCCESS) {
            activity.showToast(response.message);
            return;
        }
        BaseApplication app = BaseApplication.getApplication();
        Coin coin = response.info.getUserDetail().getCoin();
        // gained is taken before setCoin replaces the stored coin. With "120" stored and "125" in
        // the reply, it is 5.
        int gained = AppUtil.StringFormatInt(coin.getCoins())
                - AppUtil.StringFormatInt(app.getUserDetail().getCoin().getCoins());
        app.getUserDetail().setCoin(coin);
        // The row's AnswerDetail is changed in place, so the adapter draws accept 1 on its next
        // pass.
        detail.getAnswer().setAccept(1);
        activity.askDetail.setAsk(response.info.getAsk());
        activity.answerAdapter.setAsk(response.info.getAsk());
        activity.refreshAcceptState();
        activity.setAsk(response.info.getAsk(), detail, "" + gained);
    }
}
