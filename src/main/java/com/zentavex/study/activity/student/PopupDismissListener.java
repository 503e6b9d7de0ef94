/*
 * Clears AskDetailActivity.popupWindow whenever the popup closes, by any route. A null field then
 * means no popup is showing.
 */
package com.zentavex.study.activity.student;

import android.widget.PopupWindow;

/** Drops the answer popup once it closes. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final AskDetailActivity activity;

    public PopupDismissListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow = null;
    }
}
