/*
 * Binds the shared question list to the BUY_RECORDS endpoint and inherits all of its loading.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.study.ApiUrls;

/**
 * The questions the user bought with coins.
 */
public class BuyRecordFragment extends QuestionListFragment {

    public BuyRecordFragment() {
        super(ApiUrls.BUY_RECORDS);
    }
}
