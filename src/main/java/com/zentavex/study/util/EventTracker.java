/*
 * Passes an event id straight to MobclickAgent.onEvent, so every screen records an event with one
 * static call and its context.
 */
package com.zentavex.study.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts what users do, through Umeng analytics.
 */
public class EventTracker {

    /**
     * @param eventId the event's id, e.g. "event_login"
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
