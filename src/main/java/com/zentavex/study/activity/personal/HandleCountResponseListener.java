/*
 * Sends a successful reply's coin totals to TaskActivity.updateCoolCounts, which shows them in the
 * screen's head.
 */
package com.zentavex.study.activity.personal;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.HandleCount;
import com.zentavex.study.model.Response;

import java.util.ArrayList;

/**
 * The coin totals per kind of action, shown in the screen's head.
 */
class HandleCountResponseListener implements Listener<Response<ArrayList<HandleCount>>> {

    private final TaskActivity act;

    HandleCountResponseListener(TaskActivity act) {
        this.act = act;
    }

    @Override
    public void onResponse(Response<ArrayList<HandleCount>> response) {
        // A failed reply or a null list is ignored without a message, so the head keeps the totals
        // it showed before.
        if (response.result == Response.SUCCESS && response.info != null) {
            act.updateCoolCounts(response.info);
        }
    }
}
