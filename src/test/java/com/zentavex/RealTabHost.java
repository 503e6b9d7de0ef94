/*
 * Declares shadows that override no methods, so calls reach the framework's own TabHost code,
 * while extending ShadowViewGroup keeps the ViewGroup shadowing.
 */
package com.zentavex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): TabHost and its TabSpec run their own code. Robolectric's
 * ShadowTabHost adds the tab indicators to the TabHost itself instead of its TabWidget.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * With no methods of its own, this shadow takes over none of TabSpec's code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
