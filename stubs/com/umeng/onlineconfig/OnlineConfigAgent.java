package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for the Umeng online-config SDK: a service with no configuration. Every parameter
 * reads as "" (the SDK's answer for a parameter that is not set).
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
