/*
 * Ends CoinsExpositoryActivity from the instruction view and returns to the screen that opened it.
 */
package com.zentavex.study.activity.personal.coins;

import android.view.View;

/**
 * The instruction view's back: closes the screen.
 */
class InstructionBackListener implements View.OnClickListener {

    private final CoinsExpositoryActivity act;

    InstructionBackListener(CoinsExpositoryActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
    }
}
