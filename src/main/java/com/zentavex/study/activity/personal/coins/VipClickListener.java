/*
 * Opens MyVipActivity with a plain start, so My Coins stays underneath and comes back on return.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.personal.MyVipActivity;

/**
 * The title bar's VIP icon opens the VIP screen.
 */
class VipClickListener implements View.OnClickListener {

    private final MyCoinsActivity act;

    VipClickListener(MyCoinsActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.startActivity(new Intent(act, MyVipActivity.class));
    }
}
