/*
 * Links the two tabs to the pager by page index.
 */
package com.zentavex.study.activity.personal.coins;

import android.widget.RadioGroup;

import com.zentavex.iaskuprimarymath.R;

/**
 * The tab bar of bought items and favourites turns the pager to the tab's page.
 */
class CollectionTabListener implements RadioGroup.OnCheckedChangeListener {

    private final CoinBuyRecordActivity act;

    CollectionTabListener(CoinBuyRecordActivity act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than buy_record_rb selects page 1, including the -1 a RadioGroup reports
        // when its check is cleared.
        act.viewPager.setCurrentItem(checkedId == R.id.buy_record_rb ? 0 : 1);
    }
}
