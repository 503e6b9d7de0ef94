package com.zentavex.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the items in rows, with offset empty rows above and below, so the selected
 * row sits in the middle, highlighted. A drag snaps to the nearest row and a tap picks a row; the
 * listener hears each new selection.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ROW_DP = 40;
    private final LinearLayout rows;
    private final int rowHeight;
    private List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int selected = -1;
    private int lastScrollY;
    private OnWheelViewListener listener;

    private final Runnable snap = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            int index = Math.round(getScrollY() / (float) rowHeight);
            select(Math.max(0, Math.min(index, items.size() - 1)));
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rowHeight = UIUtil.dip2px(context, ROW_DP);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items = new ArrayList<String>(list);
        rows.removeAllViews();
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(18);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
            if (i >= 0 && i < items.size()) {
                row.setText(items.get(i));
                final int index = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                    }
                });
            }
            rows.addView(row);
        }
        highlight(0);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(rowHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(snap, 50);
        }
        return handled;
    }

    private void select(int index) {
        smoothScrollTo(0, index * rowHeight);
        if (index != selected) {
            highlight(index);
            if (listener != null) {
                listener.onSelected(index, items.get(index));
            }
        }
    }

    private void highlight(int index) {
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            ((TextView) rows.getChildAt(i + offset)).setTextColor(i == index ? 0xFF1E88E5 : 0xFF999999);
        }
    }
}
