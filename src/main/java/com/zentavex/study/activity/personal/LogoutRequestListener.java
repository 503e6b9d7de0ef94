/*
 * Handles the server's answer to a logout request.
 */
package com.zentavex.study.activity.personal;

import android.app.Activity;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;

/**
 * Once the server has ended the session, the local user is cleared, the logout row hidden and
 * the caller told (RESULT_OK).
 */
class LogoutRequestListener implements Listener<Response<Status>> {

    private final SettingActivity act;

    LogoutRequestListener(SettingActivity act) {
        this.act = act;
    }

    @Override
    public void onResponse(Response<Status> response) {
        if (response.result == Response.SUCCESS) {
            // The local user is cleared before the login row is refreshed, so setLoginstatus sees
            // the logged-out state.
            act.clearLocalUserInfo();
            act.setLoginstatus();
            act.qqAuth.logout(act);
            // Setting this flag lets screens that check loginStateChanged redraw the user when
            // they next resume.
            act.userCache.loginStateChanged = true;
            act.setResult(Activity.RESULT_OK);
            act.showToast(act.getString(R.string.logout_done));
        } else {
            // On failure nothing local changes; the user stays logged in and only the server's
            // message is shown.
            act.showToast(response.message);
        }
    }
}
