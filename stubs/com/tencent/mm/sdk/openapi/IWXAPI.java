package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK: the app's link to WeChat.
 */
public interface IWXAPI {

    /** Hands the answer carried by an intent from WeChat to the handler; false if there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /**
     * Sends a request to WeChat. A payment is answered, as WeChat does, by starting the app's
     * wxapi.WXPayEntryActivity; not installed, WeChat's answer is a failed payment.
     */
    boolean sendReq(BaseReq req);
}
