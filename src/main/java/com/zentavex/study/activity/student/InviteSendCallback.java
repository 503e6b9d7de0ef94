/*
 * A Volley listener for the invitation reply. A success shows R.string.invite_sent and then calls
 * coinFinish. A refusal only shows the server message, and the screen stays open.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;

/** The answer to sent invitations: done, the screen closes; a refusal is shown. */
public class InviteSendCallback implements Listener<Response<Status>> {

    private final AskEditTwoActivity activity;

    public InviteSendCallback(AskEditTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<Status> response) {
        if (response.result == Response.SUCCESS) {
            activity.showToast(activity.getString(R.string.invite_sent));
            activity.coinFinish();
        } else {
            activity.showToast(response.message);
        }
    }
}
