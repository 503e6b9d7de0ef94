/*
 * Only inflates the terms layout and sets up the title bar, whose back button closes the screen.
 */
package com.zentavex.study.activity.login;

import android.os.Bundle;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;

/** The terms of use. */
public class ConditionsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conditions_layout);
        initTitleBar(R.string.conditions_title);
    }
}
