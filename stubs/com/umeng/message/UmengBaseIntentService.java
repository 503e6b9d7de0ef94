package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng push SDK: the base of the app's push service. Each intent the service is
 * started with (see PushAgent.deliverMessage: the message JSON under the extra "body") is handed
 * to onMessage on the service's worker thread.
 */
public abstract class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    protected void onMessage(Context context, Intent intent) {
    }
}
