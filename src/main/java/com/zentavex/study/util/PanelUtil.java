/*
 * Shows and hides the soft keyboard for a view through InputMethodManager, and gives a pixel
 * height for a panel shown in the keyboard's place.
 */
package com.zentavex.study.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard, and the height of the panel shown in its place. */
public class PanelUtil {

    /** The panel's height in dp: about a soft keyboard's. */
    private static final int PANEL_HEIGHT_DP = 220;

    public static void showKeybord(View view) {
        // The view takes focus first, because showSoftInput acts on the focused view.
        view.requestFocus();
        inputMethods(view).showSoftInput(view, 0);
    }

    public static void hideKeybord(View view) {
        inputMethods(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getValidPanelHeight() {
        // Resources.getSystem() gives the density without a context. At density 2.0 the height is
        // 440 px, and the cast truncates any fraction.
        return (int) (PANEL_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    private static InputMethodManager inputMethods(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
