/*
 * Built on the main looper, so handleMessage runs on the UI thread whichever thread sent the
 * message. It copies three profile values from the message's JSONObject into LoginActivity and
 * then starts the registration.
 */
package com.zentavex.study.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/** Takes the QQ profile (nick, avatar, gender) into LoginActivity and registers the QQ user. */
public class LoginHandler extends Handler {

    private final LoginActivity activity;

    public LoginHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject json = (JSONObject) msg.obj;
        activity.nickname = json.optString("nickname");
        activity.avatarUrl = json.optString("figureurl_qq_2");
        activity.sex = json.optString("gender");
        activity.submitRegistration();
    }
}
