/*
 * Every study screen extends this activity. onCreate caches the application in three fields and
 * registers the screen with it. The init methods fill the shared title-bar and dialog fields,
 * which helper classes such as the login callbacks read directly, so a screen must call the
 * matching init method before any code that uses those fields.
 */
package com.zentavex.study.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.tools.widget.ILoadingDialog;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.widget.TitleBarView;

/**
 * Base of the study screens: registers the screen with the application (so exitAll can finish
 * it) and holds what the screens and their helper classes share: the application, the title bar,
 * the loading dialog and a toast.
 */
public class BaseActivity extends FragmentActivity {

    /** The application, under the three names the screens use. */
    public BaseApplication app;
    public BaseApplication application;
    public BaseApplication userCache;
    /**
     * Null until initLoadingDialog runs, so a screen must call that before any code shows or
     * dismisses the dialog.
     */
    public Dialog loadingDialog;
    /** The title bar, under the two names the screens use. */
    public TitleBarView titleBar;
    public TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields hold the same object. The cast requires the running application to be a
        // BaseApplication.
        app = application = userCache = (BaseApplication) getApplication();
        app.addActivity(this);
    }

    public void initLoadingDialog() {
        loadingDialog = new ILoadingDialog.Builder(this).create();
        // A touch outside the dialog leaves it open.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /** Finds the layout's title bar, shows the title and lets its back button finish this screen. */
    public void initTitleBar(int titleRes) {
        // Needs setContentView first and a layout with a view of id titlebar. Otherwise
        // findViewById returns null and the next line throws.
        titleBar = titleBarView = (TitleBarView) findViewById(R.id.titlebar);
        titleBar.setCenterText(titleRes);
        titleBar.link(this);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both sizes come from the display metrics, not from this activity's window.
     */
    public int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
