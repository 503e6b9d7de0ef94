/*
 * Closes the loading dialog first. On success it sets the same login flags as LoginCallback and
 * passes the user detail to LoginActivity.handleUserDetail. A failed reply only shows its message.
 */
package com.zentavex.study.activity.login;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** Hears THIRD_PARTY_REGISTER: the QQ user is logged in. */
public class RegistrationResultCallback implements Listener<Response<UserDetail>> {

    private final LoginActivity activity;

    public RegistrationResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<UserDetail> response) {
        activity.loadingDialog.dismiss();
        if (response.result == Response.SUCCESS) {
            LoginCallback.markLoggedIn(activity.app);
            activity.handleUserDetail(response.info);
        } else {
            activity.showToast(response.message);
        }
    }
}
