/*
 * Wraps the adapter so that every row is a SwipeMenuLayout with its own menu, and drives the slide
 * from its own touch handling. A DOWN records the start point, picks the row under it and closes
 * any other open row. A mostly horizontal MOVE beyond the touch slop becomes a swipe: it cancels
 * the list's own handling and slides the row. UP or CANCEL settles the row open or closed. openRow
 * holds the one row left open, and getView closes rows as they are recycled.
 */
package com.zentavex.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under the finger to show the buttons of a SwipeMenu (made for
 * each row by the menu creator); a row slid past half its menu stays open until another row is
 * touched or a button is tapped.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private SwipeMenuLayout touchedRow;
    private SwipeMenuLayout openRow;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        // Closes the tapped row before reporting the tap, and passes the adapter position that
        // getView stored in the menu.
        row.slide(0);
        openRow = null;
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(row.menu.getPosition(), row.menu, index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            // pointToPosition gives -1 over empty space, so the index is out of range, getChildAt
            // returns null and touchedRow is null. Non-wrapped children also fail the instanceof
            // check.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            // Touching any other row, or empty space, closes the open row.
            if (openRow != null && openRow != touchedRow) {
                openRow.slide(0);
                openRow = null;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = downX - ev.getX();
            // A swipe starts at most once per gesture, when horizontal travel passes the slop and
            // beats the vertical. For example, with a slop of 16, dx 20 and dy 5 start it, while
            // dx 20 and dy 25 leave the gesture to scrolling.
            if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                // Sending a copy as CANCEL ends ListView's own press and scroll tracking, so the
                // same gesture neither clicks the row nor scrolls the list.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            if (swiping) {
                // dx is positive for a leftward drag. An open row starts from its menu width, so
                // dragging it right by 50 with a 240px menu slides it to 190.
                touchedRow.slide(dx + (touchedRow == openRow ? touchedRow.menuWidth() : 0));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                swiping = false;
                // Settles on the nearer end: past half the menu width the row stays open, so 130
                // of 240 opens and 110 closes.
                boolean open = touchedRow.getScrollX() * 2 > touchedRow.menuWidth();
                touchedRow.slide(open ? touchedRow.menuWidth() : 0);
                openRow = open ? touchedRow : null;
                return true;
            }
            break;
        }
        // All other events, and moves that are not a swipe, go to ListView for scrolling and
        // clicks.
        return super.onTouchEvent(ev);
    }

    /** The list's adapter with each row wrapped in a SwipeMenuLayout. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's changes, so the list refreshes when the caller's data
            // changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = (SwipeMenuLayout) convertView;
            // The recycled row's inner view is handed to the wrapped adapter for reuse.
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // A new wrapper with a fresh menu is made only when there is nothing to reuse or the
            // adapter returned a different view; otherwise the existing buttons are kept.
            if (row == null || content != row.content) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), content, menu, SwipeMenuListView.this);
            }
            // A recycled row is about to show another position, so it can't stay the open row and
            // is closed.
            if (row == openRow) {
                openRow = null;
            }
            row.slide(0);
            // Set on every bind, since a reused menu moves between positions.
            row.menu.position = position;
            return row;
        }
    }
}
