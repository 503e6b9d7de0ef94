/*
 * A dialog button handler on the cropper screen: whichever button was pressed, it closes the
 * dialog and then calls retake.
 */
package com.zentavex.study.common.crop;

import android.content.DialogInterface;

/** Discards the crop and takes the photo again. */
public class RetakeClickListener implements DialogInterface.OnClickListener {
    private final CropperActivity act;

    public RetakeClickListener(CropperActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        act.retake();
    }
}
