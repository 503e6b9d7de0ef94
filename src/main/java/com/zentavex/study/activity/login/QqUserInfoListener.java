/*
 * Sends the profile JSON to LoginActivity's handler as message 0, with the object attached. An
 * error, after the base class's own handling, or a cancel closes the loading dialog instead.
 */
package com.zentavex.study.activity.login;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

/** Hears the QQ profile and hands it to LoginActivity's handler. */
public class QqUserInfoListener extends LoginActivity.QqLoginListener {

    private final LoginActivity activity;

    public QqUserInfoListener(LoginActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onJsonResult(JSONObject jsonObject) {
        activity.handler.obtainMessage(0, jsonObject).sendToTarget();
    }

    @Override
    public void onError(UiError e) {
        super.onError(e);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.loadingDialog.dismiss();
    }
}
