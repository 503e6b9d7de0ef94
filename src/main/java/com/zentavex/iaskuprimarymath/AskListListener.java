/*
 * A Volley listener for the ask-list reply that replaces BaseApplication's cached list of all asks
 * with the list it receives.
 */
package com.zentavex.iaskuprimarymath;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Response;

import java.util.List;

/**
 * Receives the ask list (fetched once a day at start, and by the home tab) and puts it in place
 * of the app's cached list of all asks.
 */
public class AskListListener implements Listener<Response<List<AskDetail>>> {

    private final BaseApplication app;

    public AskListListener(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onResponse(Response<List<AskDetail>> response) {
        // A failed result or missing info leaves the cached list as it was.
        if (response.result == Response.SUCCESS && response.info != null) {
            // Empties the list that getAskAllList returns before setting the reply's list in its
            // place.
            app.getAskAllList().clear();
            app.setAskAllList(response.info);
        }
    }
}
