/*
 * A Volley listener for the report reply. A success shows R.string.report_success. Any other
 * result shows the server's message, and nothing else changes.
 */
package com.zentavex.study.activity.student;

import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.Response;

/** Hears REPORT: tells the user the report was taken, or why not. */
public class ReportRequestListener implements Listener<Response<Object>> {

    private final AskDetailActivity activity;

    public ReportRequestListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Response<Object> response) {
        activity.showToast(response.result == Response.SUCCESS
                ? activity.getString(R.string.report_success) : response.message);
    }
}
