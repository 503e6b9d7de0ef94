/*
 * Finishes PicSearchActivity from the title bar's right text, which SearchCallback shows once a
 * reply arrives.
 */
package com.zentavex.study.activity.search;

import android.view.View;

/** The title bar's "完成": closes the screen. */
public class RightTextClickListener implements View.OnClickListener {
    private final PicSearchActivity act;

    public RightTextClickListener(PicSearchActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
