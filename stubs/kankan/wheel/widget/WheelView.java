package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Stand-in for the kankan android-wheel widget (holo fork; no registry serves it): the adapter's
 * items as text rows, the current one in the middle row, bold, over the foreground. Dragging or
 * tapping a row changes the current item; the changing listeners hear each change.
 */
public class WheelView extends View {

    private static final int CURRENT_COLOR = 0xff333333;
    private static final int OTHER_COLOR = 0xff999999;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int touchSlop;
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private Drawable wheelBackground;
    private Drawable wheelForeground;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private float downY;
    private float lastY;
    private float dragOffset;
    private boolean dragging;

    /**
     * Only this constructor exists, so the wheel can be built in code but not inflated from layout
     * XML. Inflation needs a (Context, AttributeSet) constructor, which the library's WheelView
     * has.
     */
    public WheelView(Context context) {
        super(context);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index out of range is ignored. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setWheelBackground(int resource) {
        wheelBackground = getContext().getDrawable(resource);
        invalidate();
    }

    /** Drawn behind the current row. */
    public void setWheelForeground(int resource) {
        wheelForeground = getContext().getDrawable(resource);
        invalidate();
    }

    /** Fades over the rows above (start to middle) and below (middle to end) the current one. */
    public void setShadowColor(int start, int middle, int end) {
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {start, middle});
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {end, middle});
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, textPaint.measureText(adapter.getItemText(i).toString()));
        }
        int width = (int) widest + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float currentRowTop() {
        return (getHeight() - itemHeight) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int rowTop = (int) currentRowTop();
        if (wheelBackground != null) {
            wheelBackground.setBounds(0, 0, width, height);
            wheelBackground.draw(canvas);
        }
        if (wheelForeground != null) {
            wheelForeground.setBounds(0, rowTop, width, rowTop + itemHeight);
            wheelForeground.draw(canvas);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = itemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        int reach = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - reach); i <= currentItem + reach && i < getItemsCount(); i++) {
            boolean current = i == currentItem;
            textPaint.setColor(current ? CURRENT_COLOR : OTHER_COLOR);
            textPaint.setFakeBoldText(current);
            float top = rowTop + (i - currentItem) * itemHeight + dragOffset;
            canvas.drawText(adapter.getItemText(i).toString(), width / 2f, top + baseline, textPaint);
        }
        if (topShadow != null) {
            topShadow.setBounds(0, 0, width, rowTop);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, rowTop + itemHeight, width, height);
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = y;
            lastY = y;
            dragging = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(y - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                dragBy(y - lastY);
            }
            lastY = y;
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragging) {
                performClick();
                setCurrentItem(currentItem + (int) Math.floor((y - currentRowTop()) / itemHeight));
            }
            // fall through
        case MotionEvent.ACTION_CANCEL:
            // On release or cancel, the drag offset drops straight to zero, so the rows jump back
            // into place without moving. The library's wheel instead scrolls, flinging and then
            // settling onto the nearest item.
            dragging = false;
            dragOffset = 0;
            invalidate();
            return true;
        default:
            return true;
        }
    }

    /** Each half row dragged makes the next item current. */
    private void dragBy(float dy) {
        float half = itemHeight / 2f;
        dragOffset += dy;
        while (dragOffset > half && currentItem > 0) {
            dragOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (dragOffset < -half && currentItem < getItemsCount() - 1) {
            dragOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        dragOffset = Math.max(-half, Math.min(half, dragOffset));
        invalidate();
    }
}
