/*
 * Holds the session token and the refresh token with their expiry values. Nothing here compares
 * the times with a clock, so the holder decides whether either token is still valid.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * The session token and its refresh token, with their expiry times.
 */
public class Token implements Serializable {
    private String token;
    /**
     * Expiry of token. getToken returns an expired token just the same.
     */
    private long over_time;
    private String refresh_token;
    /**
     * Expiry of refresh_token, kept apart from over_time so each token can lapse on its own.
     */
    private long refresh_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getOver_time() {
        return over_time;
    }

    public void setOver_time(long over_time) {
        this.over_time = over_time;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }
}
