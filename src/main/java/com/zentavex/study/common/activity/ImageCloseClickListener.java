/*
 * Ends the image viewer by finishing its activity, which returns to the screen below it in the
 * task.
 */
package com.zentavex.study.common.activity;

import android.view.View;

/** Closes the image viewer. */
public class ImageCloseClickListener implements View.OnClickListener {
    private final ImageDetailsActivity act;

    public ImageCloseClickListener(ImageDetailsActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
