/*
 * Forwards a tap on the ask edit screen's send button to that screen's submitAsk; the listener
 * keeps no state of its own.
 */
package com.zentavex.study.activity.student;

import android.view.View;

/** The title bar's "send" on the ask screen: sends the ask. */
public class SendClickListener implements View.OnClickListener {

    private final AskEditActivity activity;

    public SendClickListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAsk();
    }
}
