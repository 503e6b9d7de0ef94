/*
 * Holds one button's settings for SwipeMenuLayout to read when it builds a row. The title is
 * looked up from a string resource at once, through the stored context.
 */
package com.zentavex.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a SwipeMenu: its width (px), title, title size (sp) and colour, background. */
public class SwipeMenuItem {
    private final Context context;
    /**
     * Width is in pixels and becomes the button's layout width; titleSize is read as sp. Fields
     * that are never set stay 0 or null.
     */
    int width;
    String title;
    int titleSize;
    int titleColor;
    Drawable background;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }
}
