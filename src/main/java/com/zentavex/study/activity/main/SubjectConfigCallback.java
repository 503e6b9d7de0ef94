/*
 * Writes only on a successful reply with info, storing the info and extra values in shared values
 * under their two keys. Any other reply leaves the stored values as they were.
 */
package com.zentavex.study.activity.main;

import com.android.volley.Response.Listener;
import com.zentavex.study.AppConstants;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.SubjectConfig;

/** Stores the subject config's info and extra parts. */
public class SubjectConfigCallback implements Listener<Response<SubjectConfig>> {

    private final MainActivity activity;

    public SubjectConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<SubjectConfig> response) {
        if (response.result == Response.SUCCESS && response.info != null) {
            activity.app.setShareValues(AppConstants.SUBJECT_CONFIG_INFO, response.info.getInfo());
            activity.app.setShareValues(AppConstants.SUBJECT_CONFIG_EXTRA, response.info.getExtra());
        }
    }
}
