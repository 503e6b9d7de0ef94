/*
 * Builds a three-page introduction. Each layout in page is inflated, wrapped in its own
 * LinearLayout and added as one page of DefinedScrollView, whose page callback moves the
 * highlighted dot. The back image closes the screen. The current page's dot is marked by its
 * disabled state, which initDots sets first and setCurrentDot then swaps.
 */
package com.zentavex.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentavex.assistant.widget.DefinedScrollView;
import com.zentavex.iaskuprimarymath.R;

public class IntroduceActivity extends Activity {
	private int[] page=new int[]{R.layout.introduce_1,R.layout.introduce_2,R.layout.introduce_3};
	private LayoutInflater inflater;
	private DefinedScrollView scrollView;
	private LinearLayout mLinearLayout;
	private LinearLayout.LayoutParams param;
	private ImageView mBackIv;
	
	private ImageView mDots[];
	private int mCurrentIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce_layout);
		initViews();
		initDots();
	}

	private void initViews() {
	     scrollView =(DefinedScrollView)findViewById(R.id.definedview);
	     mBackIv = (ImageView)findViewById(R.id.title_bar_back2);
	     
	     param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	     inflater=getLayoutInflater();
	     for(int i=0;i<page.length;i++){
	     //将xml布局转换为view对象
	     View addview=inflater.inflate(page[i],null);
	     mLinearLayout = new LinearLayout(this);
	     mLinearLayout.addView(addview, param);
	     scrollView.addView(mLinearLayout);//向自定义的ScrollView中添加页
	     }
	     scrollView.setPageListener(new DefinedScrollView.PageListener(){

			@Override
			public void page(int page) {
				setCurrentDot(page);
			}	     
	     });
	     
	     mBackIv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				IntroduceActivity.this.finish();
			}
	    	 
	     });
	}
	private void initDots() {
		 LinearLayout dots = (LinearLayout)findViewById(R.id.intro_dots);
		 // Uses the first page.length children of intro_dots as dots, so that layout must hold at
		 // least three. All dots are enabled before dot 0 is disabled for the first page.
		 mDots = new ImageView[page.length];
		 for(int i=0;i<page.length;i++){
			 mDots[i] = (ImageView)dots.getChildAt(i);
			 mDots[i].setEnabled(true);
		 }
		 mCurrentIndex = 0;
		 mDots[mCurrentIndex].setEnabled(false);
	}
	
	private void setCurrentDot(int position){
		// Out-of-range or unchanged positions are ignored. Moving from page 0 to page 2 disables
		// dot 2 and re-enables dot 0.
		if(position >= 0 && position <= page.length-1 && mCurrentIndex != position){
			mDots[position].setEnabled(false);
			mDots[mCurrentIndex].setEnabled(true);
			mCurrentIndex = position;
		}
	}
	
}
