/*
 * Shortens view look-ups with unchecked generic casts, caches an item view's children in its tag,
 * and converts and reads screen sizes.
 */
package com.tools.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

/**
 * View look-ups and screen sizes.
 */
public class UIUtil {

    /**
     * The caller's target type decides T; a wrong type fails with ClassCastException where the
     * result is assigned.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Finds a child of an adapter's item view and keeps it in the item view's tag, so a recycled
     * item view does not search its children again.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The view's tag must hold nothing but this holder, or the cast fails.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        // A missing child is stored as null, so it is searched for again on each call.
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * density + 0.5f);
    }

    /**
     * @return the top view of the activity's window, to anchor a popup on
     */
    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * @return {width, height} of the display in pixels
     */
    public static int[] getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] { dm.widthPixels, dm.heightPixels };
    }
}
