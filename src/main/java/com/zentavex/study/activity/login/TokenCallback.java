/*
 * Passes a successful reply's user detail to LoginActivity.handleUserDetail. Unlike LoginCallback,
 * it sets no login flags and dismisses no dialog. A failure shows the message.
 */
package com.zentavex.study.activity.login;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** Hears TOKEN_LOGIN: the guest's user detail is stored as a login's. */
public class TokenCallback implements Listener<Response<UserDetail>> {

    private final LoginActivity activity;

    public TokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<UserDetail> response) {
        if (response.result == Response.SUCCESS) {
            activity.handleUserDetail(response.info);
        } else {
            activity.showToast(response.message);
        }
    }
}
