/*
 * A Volley listener for the user-config reply. It wraps the received VipConfigDetail list in a
 * VipConfigDetailAll and saves it through DataStore under "vipConfigDetail".
 */
package com.zentavex.iaskuprimarymath;

import com.android.volley.Response.Listener;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.VipConfigDetail;
import com.zentavex.study.model.VipConfigDetailAll;
import com.zentavex.study.util.DataStore;

import java.util.ArrayList;

/**
 * Receives the user config (the coin amounts an ask may offer) that BaseApplication fetches once
 * a day, and stores it under "vipConfigDetail", where the ask screen reads it.
 */
public class UserConfigListener implements Listener<Response<ArrayList<VipConfigDetail>>> {

    private final BaseApplication app;

    public UserConfigListener(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onResponse(Response<ArrayList<VipConfigDetail>> response) {
        // On failure or missing info nothing is written, so the config saved last stays in place.
        if (response.result == Response.SUCCESS && response.info != null) {
            // The list is stored inside a VipConfigDetailAll rather than bare, so whoever reads
            // the key gets that wrapper back.
            VipConfigDetailAll all = new VipConfigDetailAll();
            all.setVipConfigDetails(response.info);
            DataStore.saveData("vipConfigDetail", all, app);
        }
    }
}
