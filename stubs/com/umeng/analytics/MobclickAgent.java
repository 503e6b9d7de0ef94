package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK: a service that accepts the calls and sends nothing.
 */
public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
