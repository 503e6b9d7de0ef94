package com.zentavex.study.activity.personal;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.tools.util.UIUtil;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;

/**
 * The About screen: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        initTitleBar(R.string.setting_about);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        ((TextView) UIUtil.find(this, R.id.about_tv)).setText(getString(R.string.about_text, getString(R.string.app_name), version));
    }
}
