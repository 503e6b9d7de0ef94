package com.tencent.connect.auth;

/**
 * Stand-in for the Tencent QQ SDK: the session of a QQ sign-in. Sign-in never succeeds here, so
 * it holds nothing.
 */
public class QQToken {

    /**
     * Holds no access token or openid, unlike the SDK's token.
     */
    QQToken() {
    }
}
