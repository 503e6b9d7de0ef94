/*
 * Opens a screen with only a title bar, titled with the favourite-questions string; it loads no
 * data and handles no taps.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;

import com.zentavex.iaskuprimarymath.R;

/** Favourite questions. */
public class FavQuestionActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_title_layout);
        initTitleBar(R.string.personal_center_fav_question);
    }
}
