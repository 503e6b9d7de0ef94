/*
 * Fixes the coin record page to kind 5, drawn with adapter type 2.
 */
package com.zentavex.study.activity.personal.coins;

/**
 * The user's recharges (order kind 5).
 */
public class PayRecordFragment extends CoinRecordFragment {

    public PayRecordFragment() {
        super("5", 2);
    }
}
