/*
 * Ignores the tab tag it is given, reads the index from MainActivity's tabHost and stores that in
 * currentTabIndex.
 */
package com.zentavex.study.activity.main;

import android.widget.TabHost;

/** Keeps MainActivity's current tab index up to date. */
public class TabChangedListener implements TabHost.OnTabChangeListener {

    private final MainActivity activity;

    public TabChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.currentTabIndex = activity.tabHost.getCurrentTab();
    }
}
