/*
 * Runs when the settings screen opens.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.study.AppConstants;

/**
 * Run as the settings screen opens: a QQ session left over while nobody is logged in is ended.
 */
class LogoutThread implements Runnable {

    private final SettingActivity act;

    LogoutThread(SettingActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        // The session ends only when the stored IS_LOGGED_IN flag is false and the QQ session is
        // still valid.
        if (!act.userCache.getShareBooleanValues(AppConstants.IS_LOGGED_IN) && act.qqAuth.isSessionValid()) {
            act.qqAuth.logout(act);
        }
    }
}
