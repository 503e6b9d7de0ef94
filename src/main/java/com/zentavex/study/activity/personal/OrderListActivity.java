/*
 * Shows the order-list screen as a titled page only: it sets the plain title layout, then passes
 * the order-list title to the base activity's title-bar set-up.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;

/** My orders. */
public class OrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_title_layout);
        initTitleBar(R.string.order_list_title);
    }
}
