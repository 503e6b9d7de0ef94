/*
 * A successful reply with info is saved through DataStore under the key userdetail, with the
 * activity as context, and then set on the application. Any other reply calls
 * MainActivity.loadUserDetail instead.
 */
package com.zentavex.study.activity.main;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.util.DataStore;

/** Stores and applies the fetched user detail; without one, MainActivity falls back to what it has. */
public class UserInfoCallback implements Listener<Response<UserDetail>> {

    private final MainActivity activity;

    public UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<UserDetail> response) {
        if (response.result == Response.SUCCESS && response.info != null) {
            DataStore.saveData("userdetail", response.info, activity);
            activity.app.setUserDetail(response.info);
        } else {
            activity.loadUserDetail();
        }
    }
}
