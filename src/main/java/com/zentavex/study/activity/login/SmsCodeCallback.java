/*
 * On success, hides the get-code view, shows the timer view and runs the countdown once directly.
 * That first run draws the first second and schedules the rest. A failure only shows the message.
 */
package com.zentavex.study.activity.login;

import android.view.View;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.Response;

/** Hears SEND_CODE: the code is on its way, so the countdown starts. */
public class SmsCodeCallback implements Listener<Response<Object>> {

    private final SignInActivity activity;

    public SmsCodeCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<Object> response) {
        if (response.result == Response.SUCCESS) {
            activity.getCodeView.setVisibility(View.GONE);
            activity.timeView.setVisibility(View.VISIBLE);
            activity.countdownRunnable.run();
        } else {
            activity.showToast(response.message);
        }
    }
}
