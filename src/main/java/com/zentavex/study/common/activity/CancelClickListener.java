/*
 * Dismisses the picture options dialog whichever button was pressed; the adapter passed to the
 * constructor is not stored.
 */
package com.zentavex.study.common.activity;

import android.content.DialogInterface;

/** Closes the picture options. */
public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(ImageDetailsActivity.PicPagerAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
