/*
 * Any status other than UpdateStatus.Update shows a long toast and finishes MainActivity. Choosing
 * Update does nothing here.
 */
package com.zentavex.study.activity.main;

import android.widget.Toast;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UpdateStatus;
import com.zentavex.iaskuprimarymath.R;

/** The forced update's dialog: updating lets the download run; any other choice closes the app. */
public class ForcedUpdateListener implements UmengDialogButtonListener {

    private final MainActivity activity;

    public ForcedUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        if (status != UpdateStatus.Update) {
            Toast.makeText(activity, R.string.force_update, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
