/*
 * A ListView set in its constructor to OVER_SCROLL_ALWAYS, so the overscroll effect shows even
 * when the content fits.
 */
package com.zentavex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that always scrolls past its ends with the overscroll glow. */
public class OverListView extends ListView {

    public OverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
