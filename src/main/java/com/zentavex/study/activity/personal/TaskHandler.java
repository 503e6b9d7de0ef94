/*
 * Receives the message that OrdersResponseListener sends after each page.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;

/**
 * A page of orders has been handled: the load-more footer stops and the list is redrawn.
 */
class TaskHandler extends Handler {

    private final TaskActivity act;

    TaskHandler(TaskActivity act) {
        this.act = act;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's content is ignored, so any message sent to this handler ends loading.
        act.loadingFinished();
    }
}
