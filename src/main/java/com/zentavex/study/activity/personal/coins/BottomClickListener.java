/*
 * Opens the recharge screen from the coin explanation.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.student.AskSelectMoneyActivity;

/**
 * The coin explanation's bottom action: recharge.
 */
class BottomClickListener implements View.OnClickListener {

    private final CoinsExpositoryActivity act;

    BottomClickListener(CoinsExpositoryActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // This is a plain start with no request code, so the explanation screen gets no result
        // back when recharging ends.
        act.startActivity(new Intent(act, AskSelectMoneyActivity.class));
    }
}
