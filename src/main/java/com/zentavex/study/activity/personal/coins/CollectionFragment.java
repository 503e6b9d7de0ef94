/*
 * Binds the shared question list to the COLLECTIONS endpoint.
 */
package com.zentavex.study.activity.personal.coins;

import com.zentavex.study.ApiUrls;

/**
 * The user's favourite questions.
 */
public class CollectionFragment extends QuestionListFragment {

    public CollectionFragment() {
        super(ApiUrls.COLLECTIONS);
    }
}
