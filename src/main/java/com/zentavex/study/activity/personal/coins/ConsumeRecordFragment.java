/*
 * Fixes the coin record page to order kinds 1 and 2, drawn with adapter type 1.
 */
package com.zentavex.study.activity.personal.coins;

/**
 * The coins the user paid: ask rewards (order kind 1) and purchases (2).
 */
public class ConsumeRecordFragment extends CoinRecordFragment {

    public ConsumeRecordFragment() {
        super("1,2", 1);
    }
}
