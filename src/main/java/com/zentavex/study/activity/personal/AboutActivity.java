/*
 * Shows the static About layout under a title bar built from R.string.setting_about. It loads no
 * data and returns nothing to its caller.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;

/**
 * The About screen: the app's name, version and what it does.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initTitleBar is called.
        setContentView(R.layout.about_layout);
        initTitleBar(R.string.setting_about);
    }
}
