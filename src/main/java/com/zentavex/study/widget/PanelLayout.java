/*
 * Linear layout for a panel area whose height is fixed to PanelUtil.getValidPanelHeight() and
 * whose visibility is controlled by three flags. setIsHide marks the panel as hidden, so the next
 * measure pass sets it GONE and measures it at zero size. setIsKeybordShowing blocks
 * setVisibility(VISIBLE) while the keyboard is up. setIsShow(true) gets past that block by calling
 * the superclass directly.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentavex.study.util.PanelUtil;

/**
 * 负责管理面板区域
 */
public class PanelLayout extends LinearLayout
{
    private static final String tag      = "JFrame.InputPanelLayout";
    private boolean             hidden   = false;          // 标识是否隐藏
    private boolean             shown    = true;           // 标识是否显示
    private boolean             keyboardShowing = false;   // 虚拟键盘是否显示

    public PanelLayout(Context context)
    {
        super(context);
        initHeight();
    }

    public PanelLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initHeight();
    }

    public PanelLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initHeight();
    }

    /**
     * 初始化高度
     */
    private void initHeight()
    {
       refreshHeight();
    }

    /**
     * 刷新高度
     */
    public void refreshHeight()
    {
        // 避免重复设置
        if (!isInEditMode() && getHeight() != PanelUtil.getValidPanelHeight())
        {
            // The change is posted because layout params may not exist yet during construction.
            // The runnable reads the target height again when it runs, on the UI thread.
            post(new Runnable()
            {

                @Override
                public void run()
                {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    lp.height = PanelUtil.getValidPanelHeight();
                    setLayoutParams(lp);
                    requestLayout();
                }
            });

        }
    }

    /**
     * 控制布局显示，销毁
     */
    @Override
    public void setVisibility(int visibility)
    {
        if (visibility == View.VISIBLE)
        {
            // Asking for VISIBLE clears the hidden flag, so the next measure pass does not hide
            // the panel again.
            hidden = false;
        }
        // For example, if the keyboard is showing and the panel is GONE, a request for VISIBLE is
        // ignored, although hidden has already been cleared. Requests that match the current
        // visibility are skipped.
        if (visibility != getVisibility() && !(keyboardShowing && visibility == View.VISIBLE))
        {
            super.setVisibility(visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (hidden)
        {
            // This call goes through the override above, and GONE passes its checks. The zero
            // EXACTLY specs make this pass measure the panel as 0 by 0.
            setVisibility(View.GONE);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIsKeybordShowing(boolean showing)
    {
        keyboardShowing = showing;
    }

    public void setIsShow(boolean shown)
    {
        this.shown = shown;

        if (this.shown)
        {
            // Calling the superclass skips the keyboard check. Passing false only records the flag
            // and leaves visibility unchanged.
            super.setVisibility(View.VISIBLE);
        }
    }

    public void setIsHide(boolean hidden)
    {
        this.hidden = hidden;
    }
}
