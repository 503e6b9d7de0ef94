/*
 * Ends MyCoinsActivity when the title bar's back is tapped.
 */
package com.zentavex.study.activity.personal.coins;

import android.view.View;

/**
 * The title bar's back: closes My Coins.
 */
class BackClickListener implements View.OnClickListener {

    private final MyCoinsActivity act;

    BackClickListener(MyCoinsActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // finish() takes this screen off the back stack, so the screen below comes back.
        act.finish();
    }
}
