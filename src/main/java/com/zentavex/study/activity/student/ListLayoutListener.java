/*
 * Runs on every global layout pass. The pinned copy stays hidden while there is no askDetail or
 * while the list's header is on screen.
 */
package com.zentavex.study.activity.student;

import android.view.View;
import android.view.ViewTreeObserver;

/** Pins the copy of the question above the list while the list's own copy is scrolled out. */
public class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final AskDetailActivity activity;

    public ListLayoutListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // isShown() is false once the header view, or any of its ancestors, is no longer visible
        // or attached.
        activity.askHeadLayout.setVisibility(activity.askDetail == null || activity.headerView.isShown()
                ? View.GONE : View.VISIBLE);
    }
}
