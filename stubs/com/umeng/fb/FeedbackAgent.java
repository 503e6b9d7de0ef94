package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK: a service with no feedback to sync and no feedback screen;
 * it accepts the calls and does nothing.
 */
public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void openAudioFeedback() {
    }

    public void openFeedbackPush() {
    }

    public void startFeedbackActivity() {
    }
}
