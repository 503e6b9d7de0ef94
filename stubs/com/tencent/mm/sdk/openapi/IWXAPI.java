package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK: the app's link to WeChat.
 */
public interface IWXAPI {

    /** Hands the answer carried by an intent from WeChat to the handler; false if there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
