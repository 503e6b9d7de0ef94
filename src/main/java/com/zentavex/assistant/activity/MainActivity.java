/*
 * Hosts the app's five main tabs in a FragmentTabHost, building each tab's indicator from matching
 * icon and label arrays and recoloring the tab backgrounds when the selection changes. onCreate
 * records the screen size, reads an optional starting tab from the "index" extra and builds the
 * tabs. It then turns on push messages and the update check, switches to the starting tab if it
 * isn't 0, and starts location for a user with a stored password. Location stops in onStop, and
 * two back presses within one second end the process.
 */
package com.zentavex.assistant.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.Status;
import com.zentavex.assistant.fragment.CircleFragment;
import com.zentavex.assistant.fragment.HomeFragment;
import com.zentavex.assistant.fragment.PaperFragment;
import com.zentavex.assistant.fragment.QueryQuestionFragment;
import com.zentavex.assistant.fragment.SpecialFragment;
import com.zentavex.assistant.location.MapLocationManage;
import com.zentavex.assistant.util.ZentavexUtil;
import com.tools.util.LogUtil;
import com.zentavex.study.model.User;
import com.zentavex.iaskuprimarymath.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends MyBaseActivity {

	/**
	 * fragmentArray, mImageViewArray and nav_tab_assistant_list are matched by position. The string array
	 * needs at least as many entries as there are fragments, because each label is also used as
	 * the tab's tag.
	 */
	private static String[] mTextviewArray;
	/**
	 * Time of the last back press that only showed the exit hint. It starts at 0, so the first
	 * press always shows the hint.
	 */
	private long exitTime;
	private int screenWidth;
	private int screenHeight;

	// Tab Fragment
	@SuppressWarnings("rawtypes")
	private static final Class fragmentArray[] = { HomeFragment.class,
			QueryQuestionFragment.class, PaperFragment.class,
			SpecialFragment.class, CircleFragment.class };
	// 图片
	private static final int mImageViewArray[] = {
			R.drawable.nav_home_normal, R.drawable.nav_query_normal,
			R.drawable.nav_paper_normal,
			R.drawable.nav_special_normal,
			R.drawable.nav_circle
			};

	// TabHost
	private FragmentTabHost mTabHost;
	private LayoutInflater layoutInflater;
	private int mCurrentIndex;
	private MapLocationManage mLocationManage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取屏幕的长宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Read once here and returned unchanged by the getters below.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		setContentView(R.layout.main_layout);
		mTextviewArray = getResources().getStringArray(R.array.nav_tab_assistant_list);
		layoutInflater = LayoutInflater.from(this);
		setupData();
		initViews();

		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		// umeng检查更新
		MobclickAgent.updateOnlineConfig(this);
		UmengUpdateAgent.update(this);
		
		// Tab 0 is already current after initViews, so only another index needs switching.
		// setCurrentTab then fires the change listener, which moves the highlight.
		if (mCurrentIndex!=0){
			Bundle bundle =new Bundle();
			bundle.putInt("index",mCurrentIndex);
			startFragment(bundle);
		}
		startLoction();
	}
	
	private void startLoction(){
		User user = BaseApplication.getApplication().getLoginUser();
		// Location runs only when the application's login user has a password, which a successful
		// login stores.
		if(!ZentavexUtil.isNull(user.getPassword())){
			mLocationManage = new MapLocationManage(this);
			mLocationManage.startLocation();
		}
	}

	private void setupData() {
        mCurrentIndex= getIntent().getIntExtra("index",0);
	}

	public int getScreenWidth() {
		return this.screenWidth;
	}

	public int getScreenHeight() {
		return this.screenHeight;
	}

	public FragmentTabHost getTabHost() {
		return mTabHost;
	}

	private void initViews() {

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		for (int i = 0; i < fragmentArray.length; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}

		// Highlights only the first tab, since that is the tab that is current right after setup.
		// Later changes go through updateTab.
		mTabHost.getTabWidget().getChildAt(0)
				.setBackgroundResource(R.color.main_tab_bg_selected);
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				updateTab();
			}
		});

	}

	
	private void updateTab() {
		// Repaints every indicator, not just the old and new ones, so exactly one tab shows the
		// selected background.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			View view = mTabHost.getTabWidget().getChildAt(i);
			if (mTabHost.getCurrentTab() == i) {
				view.setBackgroundResource(R.color.main_tab_bg_selected);
			} else {
				view.setBackgroundResource(R.color.main_tab_bg);
			}
		}
	}

	private View getTabItemView(int index) {
		View view = layoutInflater.inflate(R.layout.nav_tab_spec, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.tab_imageview);
		imageView.setImageResource(mImageViewArray[index]);
		TextView textView = (TextView) view.findViewById(R.id.tab_textview);
		textView.setText(mTextviewArray[index]);
		return view;
	}

	@Override
	public void onBackPressed() {

		long cur = System.currentTimeMillis();
		LogUtil.d("onBackPressed:" + cur);
		// A second press less than 1000 ms after the hint exits. A hint at 5000 and a press at
		// 5600 gives 600 and exits. A press at 6200 gives 1200, shows the hint again and resets
		// exitTime to 6200.
		if (cur - exitTime < 1000) {
	// stop everything
			//统计使用本应用在科目
			mApp.saveSubject(mApp.getSubject());
			// Saves the current subject and clears the activity stack before the analytics hook
			// and the process kill end the app.
			mApp.clearFromStack();
			MobclickAgent.onKillProcess(MainActivity.this);
			android.os.Process.killProcess(android.os.Process.myPid());
			super.onBackPressed();
		} else {
			showToast(getString(R.string.common_two_out));
			exitTime = cur;
		}
	}

    public void startFragment(Bundle bundle) {
       // A missing "index" key reads as 0 and selects the first tab.
       int index =bundle.getInt("index");
       mTabHost.setCurrentTab(index);
    }

	@Override
	protected void onStop() {
		super.onStop();
		// mLocationManage is set only in startLoction, so it stays null when location never
		// started.
		if (mLocationManage != null){
			mLocationManage.stopLocation();
		}
	}
	
	@Override
	public Status onTaskInBackground(int taskId, Bundle bundle) {
		return super.onTaskInBackground(taskId, bundle);
	}

}
