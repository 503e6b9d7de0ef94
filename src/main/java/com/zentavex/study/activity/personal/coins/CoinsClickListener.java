/*
 * Routes every tap on My Coins through one listener by view id; ids it does not match are ignored.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.personal.MallActivity;
import com.zentavex.study.activity.student.AskSelectMoneyActivity;

/**
 * The taps of My Coins: the pay prompt opens the coin explanation, recharge opens the recharge
 * screen (request 1: the balance is shown again on its RESULT_OK), the mall, and the two record tabs.
 */
class CoinsClickListener implements View.OnClickListener {

    private final MyCoinsActivity act;

    CoinsClickListener(MyCoinsActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mycoins_top_head_layout) {
            act.startActivity(new Intent(act, CoinsExpositoryActivity.class));
        } else if (id == R.id.pay_coins_tv) {
            // The request code 1 is what the activity's result handling has to match.
            act.startActivityForResult(new Intent(act, AskSelectMoneyActivity.class), 1);
        } else if (id == R.id.exchange_mall_tv) {
            act.startActivity(new Intent(act, MallActivity.class));
        } else if (id == R.id.consume_record_layout) {
            // The record tabs only turn recordPager: consumption goes to page 0 and recharges to
            // page 1. Reordering the pager's pages would break this mapping.
            act.recordPager.setCurrentItem(0);
        } else if (id == R.id.pay_record_layout) {
            act.recordPager.setCurrentItem(1);
        }
    }
}
