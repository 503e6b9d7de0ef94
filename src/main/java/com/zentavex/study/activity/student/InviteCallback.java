/*
 * A Volley listener for the invite-candidate list. Either outcome sets activity.candidates and
 * then calls showNextCandidates, so the display is updated even after a failure.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

import java.util.ArrayList;
import java.util.List;

/** The students who may be invited: the first four are shown; a failure shows none. */
public class InviteCallback implements Listener<Response<List<UserDetail>>> {

    private final AskEditTwoActivity activity;

    public InviteCallback(AskEditTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<List<UserDetail>> response) {
        if (response.result == Response.SUCCESS && response.info != null) {
            activity.candidates = response.info;
        } else {
            // An empty list, rather than null, means showNextCandidates always receives a list.
            // The server message is shown alongside.
            activity.candidates = new ArrayList<UserDetail>();
            activity.showToast(response.message);
        }
        activity.showNextCandidates();
    }
}
