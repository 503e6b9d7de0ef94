package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the Tencent QQ SDK's sign-in: QQ is not available here, so sign-in refuses. The
 * session is never valid, and login answers the listener's onError on the main looper.
 */
public class QQAuth {

    private final QQToken token = new QQToken();

    private QQAuth() {
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    /**
     * No sign-in screen opens and isSessionValid stays false here, unlike the QQ SDK.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ sign-in is not available", "QQ is not installed"));
            }
        });
    }

    public boolean isSessionValid() {
        return false;
    }

    public void logout(Context context) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
