package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the Tencent QQ SDK's profile request: there is never a signed-in QQ user, so it
 * answers the listener's onError on the main looper.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always an error here; the QQ SDK fetches the profile and answers onComplete.
                listener.onError(new UiError(-1, "QQ user info is not available", "not signed in to QQ"));
            }
        });
    }
}
