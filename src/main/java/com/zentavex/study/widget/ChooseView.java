/*
 * Builds a picker panel from the choose_popup layout: a row of wheel pickers, cancel and sure
 * buttons, and a time line. Callers append wheels with addWheel or reuse them by position with
 * addOrUpdateWheel. Each wheel is recorded in the wheels list, so its list index matches its order
 * inside wheelContent. setTime makes the time line visible and sets its text, and the two button
 * setters attach click handlers.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayTextWheelAdapter;

/**
 * The choose dialog
 */
public class ChooseView extends LinearLayout {
	
	// wheel scrolling
	private LinearLayout wheelContent;
	
	private TextView cancelButton, sureButton;
	private TextView timeText;
	private LinearLayout timeLayout;
	/**
	 * Wheels in the order they were added; getChild and addOrUpdateWheel look them up by index.
	 */
	private List<WheelView> wheels = new ArrayList<WheelView>();
	
	public ChooseView(Context context) {
		super(context);
		initViews();
	}
	
	public ChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews(){
		inflate(getContext(), R.layout.choose_popup, this);
		
		wheelContent = (LinearLayout) findViewById(R.id.wheel_content);

		cancelButton = (TextView) findViewById(R.id.cancel);
		sureButton = (TextView) findViewById(R.id.sure);
		
		timeLayout=(LinearLayout)findViewById(R.id.setting_time_layout);
		timeText=(TextView)findViewById(R.id.setting_time_tv);
	}

	/**
	 * 设置选择面板的最下面的时间文本
	 * @param text
	 */
	public void setTime(String text){
		timeLayout.setVisibility(View.VISIBLE);
		timeText.setText(text);
	}
	/**
	 * add wheelview
	 * @param dataText
	 * @param currentItem
	 * @param changingListener
	 * @return WheelView
	 */
	public WheelView addWheel(String[] dataText,int currentItem,OnWheelChangedListener changingListener){
		WheelView wheel = new WheelView(this.getContext());
		wheel.setWheelBackground(R.drawable.wheel_bg_holo);
		wheel.setWheelForeground(R.drawable.wheel_val_holo);
		wheel.setShadowColor(0xffffff, 0x00000000, 0xffffff);
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(new ArrayTextWheelAdapter<String>(getContext(),dataText));
		// A negative currentItem selects the middle entry: for 7 entries (7-1)/2 = 3, for 4
		// entries (4-1)/2 = 1.
		if(currentItem>-1){
			wheel.setCurrentItem(currentItem);
		}else{
			wheel.setCurrentItem((dataText.length-1)/2);
		}
		
		// The listener is attached only on creation; addOrUpdateWheel does not add another when it
		// reuses a wheel.
		if(changingListener!=null){
			wheel.addChangingListener(changingListener);
		}
		wheelContent.addView(wheel);
		wheels.add(wheel);
		return wheel;
	}
	
	/**
	 * Reuses the wheel at position if one exists, swapping its data and resetting the selection to
	 * item 0, without using currentItem or the listener. Otherwise a new wheel is appended at the
	 * end, whatever position was asked for.
	 */
	public WheelView addOrUpdateWheel(int position,String[] dataText,int currentItem,OnWheelChangedListener changingListener){
		WheelView wheel=getChild(position);
		if(wheel==null){
			wheel=this.addWheel(dataText,currentItem,changingListener);
		}else{
			wheel.setViewAdapter(new ArrayTextWheelAdapter<String>(getContext(),dataText));
			wheel.setCurrentItem(0);
		}
		return wheel;
	}
	
	public WheelView getChild(int pos){
		// Positions past the end yield null; a negative pos passes this check and makes get throw.
		if(pos>wheels.size()-1)return null;
		return wheels.get(pos);
	}
	/**
	 * Sets the listener of the positive button
	 * @param listener the positive button listener
	 */
	public void setPositiveListener(OnClickListener listener){
		// A null listener is ignored, leaving any earlier listener on the button.
		if(listener!=null){
			sureButton.setOnClickListener(listener);
		}
	}
	/**
	 * Sets the listener of the negative button
	 * @param listener the negative button listener
	 */
	public void setNegativeListener(OnClickListener listener){
		if(listener!=null){
			cancelButton.setOnClickListener(listener);
		}
	}
	
}
