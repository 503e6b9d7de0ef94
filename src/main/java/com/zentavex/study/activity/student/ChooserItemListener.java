/*
 * A list-dialog item listener for AskDetailActivity's photo source. It hands off to openCamera or
 * openGallery.
 */
package com.zentavex.study.activity.student;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.tools.widget.IListDialog;

/** The photo chooser: 0 takes a photo, 1 picks one from the album. */
public class ChooserItemListener implements IListDialog.OnItemClickListener {

    private final AskDetailActivity activity;

    public ChooserItemListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first, so it is closed whichever action follows.
        dialog.dismiss();
        if (position == 0) {
            activity.openCamera();
        } else {
            activity.openGallery();
        }
    }
}
