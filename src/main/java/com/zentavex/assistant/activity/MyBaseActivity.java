/*
 * Gives every older screen the application object, the shared image loader, title bar setup and
 * short or long toasts, on top of BaseActivity's task handling. onCreate must run, through
 * super.onCreate in each subclass, before mApp or mImageLoader is used. Both initTitleBar variants
 * need setContentView first, because they look up R.id.titlebar in the inflated layout.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.widget.TitleBarView;

/**
 * Base of the older version's screens: the application, the image loader, the title bar and
 * toasts, on the task framework of BaseActivity.
 */
public class MyBaseActivity extends BaseActivity {

    /** Set when the profile changed, so the screens that show it reload. */
    protected static boolean mIsModifyUser;

    protected BaseApplication mApp;
    protected ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (BaseApplication) getApplication();
        mApp.addActivity(this);
        mImageLoader = ImageLoaderManager.getInstance(this).getImageLoader();
    }

    /** Shows the title on the layout's title bar, whose back button finishes this screen. */
    public void initTitleBar(int titleStrRes) {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titlebar);
        titleBar.setCenterText(titleStrRes);
        titleBar.link(this);
    }

    /** The title, with an icon at the bar's right. */
    public void initTitleBar(int iconDrawableRes, int titleStrRes) {
        // Reuses the one-argument setup, so the title and the back link are set once and only the
        // right icon is added here.
        initTitleBar(titleStrRes);
        ((TitleBarView) findViewById(R.id.titlebar)).setRightImg(iconDrawableRes);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
