/*
 * Reads status 1 as unread and any other status as none. The result is saved to shared values, and
 * MainActivity's dot view is shown or hidden to match. A failed reply or missing info leaves both
 * the stored flag and the dot as they were.
 */
package com.zentavex.study.activity.main;

import android.view.View;

import com.android.volley.Response.Listener;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;

/** Stores whether there are unread messages and shows or hides the red dot on tab 0. */
public class MessageStateCallback implements Listener<Response<Status>> {

    private final MainActivity activity;

    public MessageStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<Status> response) {
        if (response.result == Response.SUCCESS && response.info != null) {
            boolean unread = response.info.getStatus() == 1;
            activity.app.setShareValues(AppConstants.SHOW_MESSAGE_NOTICE, unread);
            activity.messageNoticeView.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }
}
