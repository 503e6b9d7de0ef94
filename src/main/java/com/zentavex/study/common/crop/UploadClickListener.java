/*
 * A dialog button handler on the cropper screen: whichever button was pressed, it closes the
 * dialog and then starts the picture search.
 */
package com.zentavex.study.common.crop;

import android.content.DialogInterface;

/** Searches by the picture after all. */
public class UploadClickListener implements DialogInterface.OnClickListener {
    private final CropperActivity act;

    public UploadClickListener(CropperActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        act.startPicSearch();
    }
}
