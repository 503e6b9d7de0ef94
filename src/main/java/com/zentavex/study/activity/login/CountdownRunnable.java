/*
 * Each run shows the seconds left in SignInActivity's timeView, counts down by one and reposts
 * itself on that view a second later. The run that finds 0 swaps the two views back and resets the
 * count to 59 for the next code request.
 */
package com.zentavex.study.activity.login;

import android.view.View;

import com.zentavex.iaskuprimarymath.R;

/** SignInActivity's SMS-code countdown: one second a step; at 0 the get-code button comes back. */
public class CountdownRunnable implements Runnable {

    private final SignInActivity activity;

    public CountdownRunnable(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.countdownSeconds > 0) {
            activity.timeView.setText(activity.getString(R.string.signin_countdown, activity.countdownSeconds));
            activity.countdownSeconds--;
            activity.timeView.postDelayed(this, 1000);
        } else {
            activity.timeView.setVisibility(View.GONE);
            activity.getCodeView.setVisibility(View.VISIBLE);
            activity.countdownSeconds = 59;
        }
    }
}
