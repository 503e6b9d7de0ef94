/*
 * On success, logs the new account in with the username and password the activity kept, leaving
 * the loading dialog up for that login. On failure, closes the dialog and shows the message.
 */
package com.zentavex.study.activity.login;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** Hears REGISTER: the new account logs in. */
public class RegisterCallback implements Listener<Response<UserDetail>> {

    private final SignInActivity activity;

    public RegisterCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<UserDetail> response) {
        if (response.result == Response.SUCCESS) {
            activity.login(activity.username, activity.password);
        } else {
            activity.loadingDialog.dismiss();
            activity.showToast(response.message);
        }
    }
}
