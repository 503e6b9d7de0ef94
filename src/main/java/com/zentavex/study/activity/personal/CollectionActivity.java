package com.zentavex.study.activity.personal;

import android.os.Bundle;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;

/** My favourites. */
public class CollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_title_layout);
        initTitleBar(R.string.collection_title);
    }
}
