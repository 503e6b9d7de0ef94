/*
 * Frame layout that lays loading, failure and empty-data panels over its content, showing at most
 * one of them at a time. initLoadView must be called first to inflate the panels and look them up.
 * Until then the three fields are null, the show and dismiss methods do nothing, and setViewBg
 * cannot be used. Each show method calls reset first, so the other two panels are hidden before
 * the chosen one appears.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zentavex.iaskuprimarymath.R;

public class NetWorkFrameLayout extends FrameLayout
{
    private View    loadingView;
    private View    failView;
    private View    noDataView;

    public NetWorkFrameLayout(Context context)
    {
        super(context);
    }

    public NetWorkFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NetWorkFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 将布局添加到父容器
     */
    public void initLoadView()
    {
        // The shared layout is inflated with this view as its parent, so the three panels are
        // added as children of this frame.
        inflate(getContext(), R.layout.common_net_layout, this);
        loadingView = findViewById(R.id.netload_loading);
        failView = findViewById(R.id.netload_fail);
        noDataView = findViewById(R.id.netload_no_data);
    }

    /**
     * 重置
     */
    public void reset()
    {
        // Each dismiss call only acts on a panel that is currently VISIBLE, so reset is cheap to
        // call repeatedly.
        dismissLoadFail();
        dismissLoading();
        dismissNoDataView();
    }

    /**
     * 设置背景
     */
    public void setViewBg(int colorId)
    {
        // colorId is a color resource id, not a color value. It is resolved here and applied to
        // all three panels.
        loadingView.setBackgroundColor(getResources().getColor(colorId));
        failView.setBackgroundColor(getResources().getColor(colorId));
        noDataView.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * 显示网络异常
     */
    public void showLoadFail(int errCode)
    {
        reset();
        if (failView != null)
        {
            failView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading()
    {
        reset();
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示空数据状态
     */
    public void showNoDataView()
    {
        reset();
        if (noDataView != null)
        {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoadFail()
    {
        // Only a VISIBLE panel is switched to GONE. A panel that is INVISIBLE is left as it is.
        if (failView != null && failView.getVisibility() == View.VISIBLE)
        {
            failView.setVisibility(View.GONE);
        }
    }

    public void dismissLoading()
    {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
        {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void dismissNoDataView()
    {
        if (noDataView != null && noDataView.getVisibility() == View.VISIBLE)
        {
            noDataView.setVisibility(View.GONE);
        }
    }

}
