/*
 * On success, shows the success toast and then calls skipInvitation. Any other result shows the
 * reply's message.
 */
package com.zentavex.study.activity.login;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Response;

/** Hears SUBMIT_INVITATION: on success the screen closes as a skip does. */
public class InvitationCallback implements Listener<Response<Object>> {

    private final InvitationActivity activity;

    public InvitationCallback(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<Object> response) {
        // Dismissed before the branch, so the dialog closes whether the submit succeeded or
        // failed.
        activity.submitDialog.dismiss();
        if (response.result == Response.SUCCESS) {
            activity.showToast(activity.getString(R.string.invitation_success));
            activity.skipInvitation();
        } else {
            activity.showToast(response.message);
        }
    }
}
