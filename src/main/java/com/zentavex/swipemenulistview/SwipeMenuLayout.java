/*
 * Lays out the adapter's row view at full width with the menu's button strip just past its right
 * edge, and reveals the strip by scrolling the whole group sideways. The buttons are built once
 * from the SwipeMenu's items and report taps back to the list with their index. A row counts as
 * open whenever its horizontal scroll is positive.
 */
package com.zentavex.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row of a SwipeMenuListView: the adapter's view, with the menu's buttons beyond its right edge. */
class SwipeMenuLayout extends ViewGroup {
    final View content;
    final SwipeMenu menu;
    private final LinearLayout menuView;

    SwipeMenuLayout(Context context, View content, SwipeMenu menu, final SwipeMenuListView list) {
        super(context);
        this.content = content;
        this.menu = menu;
        menuView = new LinearLayout(context);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(context);
            button.setText(item.title);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            button.setTextColor(item.titleColor);
            button.setBackgroundDrawable(item.background);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            // Each button gets its item's width in pixels and the full height of the row.
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
        addView(content);
        addView(menuView);
    }

    int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    /** Slides the row left by offset px, between closed (0) and open (the menu's width). */
    void slide(float offset) {
        // Clamped to [0, menu width]: with a 240px menu, a drag of 300 stops at 240 and a drag to
        // -20 closes at 0. Before the first measure the width is 0, so nothing slides.
        scrollTo((int) Math.max(0, Math.min(offset, menuWidth())), 0);
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content sets the row height. The menu is then measured with no width limit, so it
        // takes the sum of its buttons' widths, at exactly that height.
        content.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(content.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        content.layout(0, 0, width, getMeasuredHeight());
        // Placed beyond the right edge, the strip shows only when scrollX moves the group left.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), getMeasuredHeight());
    }
}
