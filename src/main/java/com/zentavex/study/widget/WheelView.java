/*
 * Builds one fixed-height TextView per item in a vertical LinearLayout, padded with offset blank
 * rows above and below, and sizes itself to show 2 * offset + 1 rows. Because of that padding,
 * scrolling to index * rowHeight puts item index in the middle row. setOffset must come before
 * setItems, since building the rows, colouring them and measuring all depend on it.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing offset rows above and below the middle one: the items scroll, a tap
 * picks one (highlighted and scrolled to the middle) and the listener hears the new choice.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout rows;
    private final int rowHeight;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private OnWheelViewListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = UIUtil.dip2px(context, 40);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        // Copied, so later changes to the caller's list reach neither the rows nor the listener.
        items = new ArrayList<String>(list);
        rows.removeAllViews();
        // With offset 1 and items A, B and C this makes five rows: blank, A, B, C, blank. Blank
        // rows get no click listener.
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
            if (i >= 0 && i < items.size()) {
                row.setText(items.get(i));
                final int index = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                        if (listener != null) {
                            listener.onSelected(index, items.get(index));
                        }
                    }
                });
            }
            rows.addView(row);
        }
        // Resets the choice to the first item without telling the listener; an empty list colours
        // nothing and scrolls to 0.
        select(0);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is exactly the visible rows; for example, offset 1 gives three rows of 40dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    private void select(int index) {
        for (int i = 0; i < items.size(); i++) {
            ((TextView) rows.getChildAt(i + offset)).setTextColor(i == index ? 0xFF1E88E5 : 0xFF999999);
        }
        // Item index's row starts offset rows lower, so scrolling by index rows centres it in the
        // window.
        smoothScrollTo(0, index * rowHeight);
    }
}
