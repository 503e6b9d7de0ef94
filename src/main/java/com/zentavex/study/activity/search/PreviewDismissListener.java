/*
 * Holds only the preview dialog and dismisses it on any click of the view it is set on.
 */
package com.zentavex.study.activity.search;

import android.app.Dialog;
import android.view.View;

/** Closes the photo's full-screen preview when it is tapped. */
public class PreviewDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public PreviewDismissListener(PicSearchActivity act, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
