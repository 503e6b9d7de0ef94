/*
 * Feeds the sign-in JSON to LoginActivity: the openid is written to its phone field before
 * loadQqUserInfo is called.
 */
package com.zentavex.study.activity.login;

import org.json.JSONObject;

/** Hears the QQ sign-in: keeps the QQ openid as the account and loads the QQ profile. */
public class QqAuthListener extends LoginActivity.QqLoginListener {

    private final LoginActivity activity;

    public QqAuthListener(LoginActivity activity) {
        // The qualified activity.super() call supplies the enclosing LoginActivity that the inner
        // QqLoginListener needs.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onJsonResult(JSONObject jsonObject) {
        activity.phone = jsonObject.optString("openid");
        activity.loadQqUserInfo();
    }
}
