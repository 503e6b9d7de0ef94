/*
 * Two helpers: a test for null or empty text, and a short toast.
 */
package com.zentavex.assistant.util;

import android.content.Context;
import android.widget.Toast;

/** Small helpers of the older screens. */
public class ZentavexUtil {

    /** true for null or "" */
    public static boolean isNull(String text) {
        // Whitespace counts as text, so " " returns false.
        return text == null || text.isEmpty();
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
