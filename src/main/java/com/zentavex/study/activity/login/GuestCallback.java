/*
 * On success, stores the guest flag in shared values and passes the reply's token on to
 * LoginActivity.requestByToken. The flag is written first, so it is already set when that call
 * runs. Any other result only shows the reply's message.
 */
package com.zentavex.study.activity.login;

import com.android.volley.Response.Listener;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Token;

/** Hears GUEST_LOGIN: marks the guest session and logs in with the guest's token. */
public class GuestCallback implements Listener<Response<Token>> {

    private final LoginActivity activity;

    public GuestCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<Token> response) {
        if (response.result == Response.SUCCESS) {
            activity.app.setShareValues(AppConstants.GUEST_LOGGED_IN, true);
            activity.requestByToken(response.info.getToken());
        } else {
            activity.showToast(response.message);
        }
    }
}
