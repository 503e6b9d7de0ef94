/*
 * Receives the reply to the logout report and only logs its result code and message.
 */
package com.zentavex.study.activity.personal;

import com.android.volley.Response.Listener;
import com.tools.util.LogUtil;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;

/**
 * The reply to the logout report (user, grade level and grade at logout): only logged.
 */
class LogoutResponseListener implements Listener<Response<Status>> {

    LogoutResponseListener(SettingActivity act) {
    }

    @Override
    public void onResponse(Response<Status> response) {
        // Neither success nor failure is shown to the user, and the settings screen's state is
        // left untouched.
        LogUtil.d("logout report: " + response.result + " " + response.message);
    }
}
