/*
 * Passes each Baidu location report, unchanged, to AskEditActivity.onLocationResult, which decides
 * what to do with it.
 */
package com.zentavex.study.activity.student;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** Hands the ask screen each location report. */
public class AskLocationListener implements BDLocationListener {

    private final AskEditActivity activity;

    public AskLocationListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.onLocationResult(location);
    }
}
