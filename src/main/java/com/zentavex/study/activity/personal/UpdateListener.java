/*
 * Handles the result of an update check for SettingActivity.
 */
package com.zentavex.study.activity.personal;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;
import com.zentavex.iaskuprimarymath.R;

/**
 * The answer of an update check: the update dialog for a new version, else a word of why not.
 */
class UpdateListener implements UmengUpdateListener {

    private final SettingActivity act;

    UpdateListener(SettingActivity act) {
        this.act = act;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
        case UpdateStatus.Yes:
            // The update dialog shows the version details carried in updateInfo.
            UmengUpdateAgent.showUpdateDialog(act, updateInfo);
            break;
        case UpdateStatus.No:
            act.showToast(act.getString(R.string.update_latest));
            break;
        // NoneWifi means the check found no Wi-Fi connection, so the user is told why no update
        // was offered.
        case UpdateStatus.NoneWifi:
            act.showToast(act.getString(R.string.update_no_wifi));
            break;
        case UpdateStatus.Timeout:
            act.showToast(act.getString(R.string.update_timeout));
            // Any status not listed here is ignored without a message.
            break;
        }
    }
}
