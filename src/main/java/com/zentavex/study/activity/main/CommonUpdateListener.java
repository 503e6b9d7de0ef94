/*
 * Only logs the chosen button's status under the main_log tag and takes no other action.
 */
package com.zentavex.study.activity.main;

import com.tools.util.LogUtil;
import com.umeng.update.UmengDialogButtonListener;

/** The normal update's dialog: any choice just closes it. */
public class CommonUpdateListener implements UmengDialogButtonListener {

    public CommonUpdateListener(MainActivity activity) {
    }

    @Override
    public void onClick(int status) {
        LogUtil.d("main_log", "update dialog " + status);
    }
}
