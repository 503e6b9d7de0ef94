/*
 * Lays its children out left to right, each one view-width wide, and pages between them by
 * horizontal drag. onInterceptTouchEvent takes over a gesture once it moves past the touch slop.
 * onTouchEvent then scrolls with the finger, and on release picks a page and starts the Scroller.
 * computeScroll advances that Scroller frame by frame, while downX and lastX carry the finger
 * position across these calls.
 */
package com.zentavex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as the view: a drag moves them, a release snaps to the page
 * most in view and the page listener hears it.
 */
public class DefinedScrollView extends ViewGroup {

    public interface PageListener {
        void page(int page);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private float downX, lastX;
    private PageListener pageListener;

    public DefinedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i·w to (i+1)·w for a width w = r − l. With w 1080, the second child
            // sits at 1080–2160, and a scroll of 1080 brings it into view.
            getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
        }
        // lastX still holds the down position here. So the first move that onTouchEvent handles
        // scrolls by the whole drag since the finger went down.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Stops a snap that is still running, so the finger picks the content up where it is.
            scroller.abortAnimation();
            lastX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving left (x falling) gives a positive delta, which scrolls toward later
            // pages.
            scrollBy((int) (lastX - ev.getX()), 0);
            lastX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Rounds to the page most in view and clamps it to the existing children. With width
            // 1080 and scrollX 1700, (1700+540)/1080 gives 2. Math.max(width, 1) keeps a zero
            // width from dividing by zero.
            int page = Math.max(0, Math.min((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1), getChildCount() - 1));
            // Animates from the current scroll to page × width; invalidate then leads to
            // computeScroll.
            scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0);
            invalidate();
            // The listener hears the page as the snap starts, not when it ends.
            if (pageListener != null) {
                pageListener.page(page);
            }
            break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs. postInvalidate asks for another frame, so this
        // repeats until the snap reaches its page.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
