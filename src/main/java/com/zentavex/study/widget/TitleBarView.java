/*
 * Title bar built from a fixed layout with a left image, a center title, a right image and a group
 * for extra right-side buttons. By default the left image finishes the Activity given to link, so
 * link must be called for the back action to work. Buttons made by addRightTextView are collected
 * in rightTextViews, while setRightTextView keeps only its latest view in rightTextView.
 * setRightVisibit and setRightTvText act on that view, so they need setRightTextView to have been
 * called. The setters check their view for null; the add methods and the rightTextView methods
 * assume the views exist.
 */
package com.zentavex.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @desc 标题栏，不能单独使用，只能用于Activity
 */
public class TitleBarView extends LinearLayout
{
    /**
     * Stays null until link is called, and goBack does nothing while it is null.
     */
    private Activity         activity;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView centerText;
	private TextView rightTextView;
    private LinearLayout rightGroup;
    /**
     * Holds only the text buttons made by the two addRightTextView methods. Image buttons and the
     * view from setRightTextView are not added to it.
     */
    private List<TextView> rightTextViews;

    public TitleBarView(Context context)
    {
        super(context);
        initViews();
    }

    public TitleBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        inflate(getContext(), R.layout.common_titlebar, this);
        leftImage = (ImageView) UIUtil.find(this, R.id.titlebar_left_image);
        rightImage = (ImageView) UIUtil.find(this, R.id.titlebar_right_image);
        centerText = (TextView) UIUtil.find(this, R.id.titlebar_center_text);
        rightGroup = (LinearLayout) UIUtil.find(this, R.id.titlebar_right_group);
        // This is the default back action. A setLeftImageView call with a non-null listener
        // replaces it.
        leftImage.setOnClickListener(new View.OnClickListener()   // 公用返回事件
        {

            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });
        rightTextViews = new ArrayList<TextView>();

    }

  

    /**
     * 关联Activity
     */
    public void link(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * 结束关联的Activity
     */
    public void goBack()
    {
        if (activity != null)
        {
            activity.finish();
        }
    }
    
    /**
     * 取消左上角按钮
     */
    public void disableLeftImageView() {
    	if (null != leftImage) {
    		leftImage.setVisibility(View.GONE);
    	}
    }

    /**
     * 设置左上角的按钮
     */
    public void setLeftImageView(int res, OnClickListener onClickListener)
    {
        // 设置左边图片或事件
        if (null != leftImage)
        {
            // A res of 0 keeps the current image, and a null listener keeps the existing one,
            // which is the back action by default.
            if (res != 0)
            {
                leftImage.setImageResource(res);
            }
            if (null != onClickListener)
            {
                leftImage.setOnClickListener(onClickListener);
            }
        }
    }
    
    
    public void setLeftImageView(OnClickListener onClickListener)
    {
        // 设置左边事件
        if (null != leftImage && null != onClickListener)
        {
                leftImage.setOnClickListener(onClickListener);
            
        }
    }

    /**
     * 设置中间标题
     */
    public void setCenterText(String text)
    {
        if (null != centerText)
        {
            centerText.setText(text);
        }
    }

    /**
     * 设置中间标题
     */
    public void setCenterText(int resString)
    {
        if (null != centerText)
        {
            centerText.setText(resString);
        }
    }

    /**
     * 设置右边第一个图片
     */
    public void setRightImg(int res, OnClickListener onClickListener)
    {
        if (null != rightImage)
        {
            // Every call also makes the image visible, so one call both sets the image and reveals
            // it.
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(res);
            if (null != onClickListener)
            {
                rightImage.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * 设置右边第一个图片
     */
    public void setRightImg(int res)
    {
        if (null != rightImage)
        {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(res);   
        }
    }


    public ImageView addRightImageView(int res, OnClickListener onClickListener)
    {
        ImageView iv = new ImageView(getContext());
        // Each added image gets a fixed 44dp square, converted to pixels by dip2px.
        LayoutParams lp = new LayoutParams(UIUtil.dip2px(getContext(), 44),
                UIUtil.dip2px(getContext(), 44));
        iv.setImageResource(res);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // New views go after any views added earlier, so the order of the add calls sets the order
        // in the group.
        rightGroup.addView(iv, lp);
        if (onClickListener != null)
        {
            iv.setOnClickListener(onClickListener);
        }
        return iv;
    }

    /**
     * 添加右边按钮
     */
    public TextView addRightTextView(int text, OnClickListener onClickListener)
    {
        TextView tv = new TextView(getContext());
        // The text button gets the same fixed 44dp square as the image buttons.
        LayoutParams lp = new LayoutParams(UIUtil.dip2px(getContext(), 44), UIUtil.dip2px(
                getContext(), 44));
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(R.drawable.titlebar_text_bg);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        rightGroup.addView(tv, lp);
        if (onClickListener != null)
        {
            tv.setOnClickListener(onClickListener);
        }
        rightTextViews.add(tv);
        return tv;
    }
    
    /**
     * 添加右边按钮
     */
    public TextView addRightTextView(String text, int res, OnClickListener onClickListener)
    {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 15 is in raw pixels and is not scaled by density.
        lp.setMargins(0, 0, 15, 0);
        tv.setTextColor(Color.WHITE);
        // A res of 0 falls back to the default background.
        if(res==0){
        	 tv.setBackgroundResource(R.drawable.province_select_bg);
        }else{
        	 tv.setBackgroundResource(res);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        lp.gravity = Gravity.CENTER;
        rightGroup.addView(tv, lp);
        if (onClickListener != null)
        {
            tv.setOnClickListener(onClickListener);
        }
        rightTextViews.add(tv);
        return tv;
    }
    
    /**
     * 添加右边按钮
     */
    public TextView setRightTextView(String text, int res, OnClickListener onClickListener)
    {
    	// Each call creates and adds a new view. An earlier view stays in the group, but the field
    	// now points only to the newest one.
    	rightTextView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 15, 0);
        rightTextView.setTextColor(Color.WHITE);
        if(res==0){
        	rightTextView.setBackgroundResource(R.drawable.province_select_bg);
        }else{
        	rightTextView.setBackgroundResource(res);
        }
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setText(text);
        lp.gravity = Gravity.CENTER;
        rightGroup.addView(rightTextView, lp);
        if (onClickListener != null)
        {
        	rightTextView.setOnClickListener(onClickListener);
        }
        return rightTextView;
    }
    
    /**   
	 * 显示还是隐藏右边的按钮。  
	 * 参数说明:  
	 * 1: 显示 2 : 隐藏  
	 */
	public void setRightVisibit(int what){
		
		// Only 1 and 2 have an effect; any other value is ignored.
		switch (what) {
			case 1:
				rightTextView.setVisibility(View.VISIBLE);
				break;
			case 2:
				rightTextView.setVisibility(View.GONE);
				break;
		}
	}
    
    public void setRightTvText(String text){
    	rightTextView.setText(text);
    }

    public TextView getCenterTv()
    {
        return centerText;
    }

    public ImageView getLeftIv()
    {
        return leftImage;
    }

    public ImageView getRightIv()
    {
        return rightImage;
    }

    public List<TextView> getRightTvs()
    {
        // Returns the list itself, so changes to it affect what later callers see.
        return rightTextViews;
    }

}
