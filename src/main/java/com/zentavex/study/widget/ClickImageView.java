/*
 * ImageView that shows a display image through the shared ImageLoaderManager loader and registers
 * an ImageClickListener holding the original image url. openImageDetails launches
 * ImageDetailsActivity for one image.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.common.activity.ImageDetailsActivity;

import java.util.ArrayList;

/**
 * 可点击的ImageView控件
 */
public class ClickImageView extends ImageView {

    public ClickImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickImageView(Context context) {
        super(context);
    }
    
    /**
     * Each call replaces the previous click listener with one bound to the new originImg.
     */
    public void setImage(String displayImg , String originImg) {
    	ImageLoaderManager.getInstance(getContext()).getImageLoader().displayImage(displayImg, this);
    	
    	setOnClickListener(new ImageClickListener(this , originImg));
    }
    
    protected void openImageDetails(String originUrl) {
    	Intent intent = new Intent(getContext() , ImageDetailsActivity.class);
    	
    	ArrayList<String> arrayList = new ArrayList<String>();
    	arrayList.add(originUrl);
    	
    	// The detail screen receives a one-element list under the "pics" key.
    	intent.putStringArrayListExtra("pics", arrayList);
    	
    	getContext().startActivity(intent);
    }
    
}
