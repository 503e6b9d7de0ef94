/*
 * Settings screen: shows the grade name, cache size, a new-version badge and the logout entry, and
 * onClick routes taps by view id to rating, feedback, the guide, cache cleaning, update checks,
 * the about page, logout and the grade picker. onCreate fills gradeName and cacheSize before
 * initViews writes them into text views, then sets up the feedback agent and QQ auth and starts
 * LogoutThread. Logout sends two requests, one carrying user id, grade level and grade id and one
 * with no parameters; clearLocalUserInfo resets every cached login field it touches. The grade
 * picker's wheel view and popup are each built once and then reused.
 */
package com.zentavex.study.activity.personal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.assistant.activity.IntroduceActivity;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.CacheUtil;
import com.zentavex.study.widget.TitleBarView;
import com.zentavex.study.widget.WheelView;
import com.tencent.connect.auth.QQAuth;
import com.tools.util.UIUtil;
import com.tools.widget.CustomDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity{

	private RelativeLayout classLayout;
	TextView loginOutText;
	private TitleBarView titleBarView;
	private ImageView updateNoticeView;
	private CheckBox checkBoxOne;
	private CheckBox checkBoxTwo;
	private long cacheSize;
	protected PopupWindow popupWindow;
	TextView classText ;
	protected View classView;
	boolean wheelReady=true;
	boolean wheelShowing=false;
	private TextView cancelView;
	private TextView sureView;
	/**
	 * Grade names the wheel offers, in this order.
	 */
	private static final String[] gradeNames=new String[]{"小学","初中","高中"};
	int gradeId ;
	int subjectId;
	String gradeName;
	String originalGradeName;
	private TextView cacheSizeText;
	FeedbackAgent feedbackAgent;
	public QQAuth qqAuth;
	CustomDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_setting_layout);
		// The display name comes from the cached grade level, not from the grade id read on the
		// next line.
		gradeName=AppUtil.getGradeById(userCache.getShareIntValues(AppConstants.GRADE_LEVEL));
		originalGradeName=gradeName;
		gradeId =userCache.getShareIntValues(AppConstants.GRADE_ID);
		// Must run before initViews, which writes cacheSize into the cache size text view.
		computeCacheSize();
		initViews();
		feedbackAgent= new FeedbackAgent(this);
		feedbackAgent.sync();
		feedbackAgent.openAudioFeedback();
		feedbackAgent.openFeedbackPush();
		qqAuth=QQAuth.createInstance(getString(R.string.qqappid),getApplicationContext());
		// Started on a new thread with this activity; onCreate does not wait for it.
		new Thread(new LogoutThread(SettingActivity.this)).start();
	}


	/**
	 * Adds the internal cache folder size and, only while external storage is mounted, the
	 * external cache folder size. If a step throws, cacheSize keeps whatever was summed before it,
	 * e.g. the internal size alone when the external step fails.
	 */
	private void computeCacheSize() {
		try {
			cacheSize = CacheUtil.getFolderSize(getCacheDir());
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cacheSize += CacheUtil.getFolderSize(getExternalCacheDir());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		titleBarView = (TitleBarView) UIUtil.find(this,R.id.titlebar);
		titleBarView.setCenterText(R.string.setting_title);
		titleBarView.link(this);
		classLayout=(RelativeLayout)UIUtil.find(this, R.id.class_layout);
		classText=(TextView)UIUtil.find(this,R.id.class_tv);
		classText.setText(gradeName);
		cacheSizeText = (TextView) UIUtil.find(this, R.id.cache_size);
		cacheSizeText.setText(CacheUtil.getFormatSize(cacheSize));
		loginOutText=(TextView)UIUtil.find(this, R.id.login_out);
		updateNoticeView=(ImageView)UIUtil.find(this,R.id.update_notice);
		// The badge is visible only while the cached flag says a newer version exists.
		if(userCache.getShareBooleanValues(AppConstants.HAS_NEW_VERSION))//有新的版本
		{
			updateNoticeView.setVisibility(View.VISIBLE);
		}else
		{
			updateNoticeView.setVisibility(View.GONE);
		}
		setLoginstatus();
	}

	/**
	 * Ids with no branch below are ignored.
	 */
	public void onClick(View v) {
		int id = v.getId();
		//去评分
		if (id == R.id.evaluate_item) {
			try {
				// A market URI opens the store page for this package; with no store app installed,
				// startActivity throws ActivityNotFoundException and a toast is shown.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showToast("您的手机上未发现应用市场！");
			}

		} else if (id == R.id.feedback_item) {
			feedbackAgent.startFeedbackActivity();
		}
		//跳转新手引导页面
		else if (id == R.id.guide_item) {
			Intent i=new Intent(this,IntroduceActivity.class);
			startActivity(i);
		} else if (id == R.id.cache_item) {
			CacheUtil.cleanInternalCache(this);
			CacheUtil.cleanExternalCache(this);
			// The label is set to "0" directly instead of measuring the folders again.
			cacheSizeText.setText("0");
		} else if (id == R.id.update_item) {
			// Auto popup is turned off, so UpdateListener decides what to show when the check
			// answers.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
			UmengUpdateAgent.update(this);
		} else if (id == R.id.about_item) {
			Intent i = new Intent(this, AboutActivity.class);
			startActivity(i);
		}else if (id == R.id.login_out) {
			// Runs only while logged in; both requests are sent back to back without waiting for
			// either reply.
			if (userCache.getShareBooleanValues(AppConstants.IS_LOGGED_IN)) {
				submitLogout();
				requestLogout();
			}
		}
		else if(id == R.id.class_layout)//点击设置年级click
		{
			showGradeWheel();
		}
	}
	//设置年级滚轮的事件
	private void showGradeWheel() {
		// Reset on every opening of the picker.
		wheelShowing=false;
		// The wheel view and its listeners are inflated only on the first call and reused after
		// that.
		if(classView==null)
		{
			LayoutInflater mInflater=LayoutInflater.from(this);
			classView=mInflater.inflate(R.layout.wheel_view, null);
			WheelView wv = (WheelView) classView.findViewById(R.id.main_wv);
			wv.setOffset(1);
			wv.setItems(Arrays.asList(gradeNames));
			wv.setOnWheelViewListener(new GradeWheelListener(this));
			cancelView=(TextView)UIUtil.find(classView, R.id.cancel);
			sureView=(TextView)UIUtil.find(classView,R.id.sure);
			cancelView.setOnClickListener(new GradeCancelClickListener(this));
			sureView.setOnClickListener(new GradeSureClickListener(this));
			classView.findViewById(R.id.rootlayout).setOnClickListener(new GradeRootClickListener(this));
		}
		if (classView != null) {
			if(popupWindow==null)
			{
				// Fills the screen and takes focus (last argument true), so touches around the
				// wheel go to the popup's own views.
				popupWindow=new PopupWindow(classView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				popupWindow.setTouchable(true);
				popupWindow.setBackgroundDrawable(getResources().getDrawable(
						R.color.popuwindow));
				// Alpha runs 0 to 255, so 70 leaves the background about 27% opaque.
				popupWindow.getBackground().setAlpha(70);
			}
			popupWindow.showAtLocation(UIUtil.getRootView(this),Gravity.BOTTOM,
					0, 0);
		}
	}
	private void submitLogout() {
		Map<String, String> params=new HashMap<String, String>();
		// Integer values are turned into strings by concatenation, e.g. user id 42 becomes "42".
		params.put(ParamKeys.USER_ID, userCache.getShareIntValues(AppConstants.USER_ID)+"");
		params.put(ParamKeys.GRADE_LEVEL,userCache.getShareIntValues(AppConstants.GRADE_LEVEL)+"");
		params.put(ParamKeys.GRADE_ID,userCache.getShareIntValues(AppConstants.GRADE_ID)+"");
		HttpClient.sendRequest(this, ApiUrls.SUBMIT_LOGOUT_URL, new LogoutResponseListener(this), new SubmitLogoutRequestType(this).getType(), params);
	}

	private void requestLogout() {
		Map<String, String> params = new HashMap<String, String>();
		HttpClient.sendRequest(this, ApiUrls.LOGOUT_URL, new LogoutRequestListener(this), new LogoutRequestType(this).getType(), params);
	}
	
	/**
	 * Sets login flags off, the user id to 0, names and token to empty, coin counts to 0, fresh
	 * Token and UserDetail objects, and deletes the "userdetail" file in app private storage.
	 */
	public void clearLocalUserInfo() {
		userCache.setShareValues(AppConstants.IS_LOGGED_IN, false);
		userCache.setShareValues(AppConstants.IS_AUTO_LOGIN,false);
		userCache.setShareValues(AppConstants.USER_ID,0);
		userCache.setShareValues(AppConstants.USER_NAME, "");
		userCache.setToken(new Token());
		userCache.setShareValues(AppConstants.TOKEN, "");
		userCache.setShareValues(AppConstants.COOL_COUNT, 0f);
		userCache.setShareValues(AppConstants.NICK_NAME,"");
		userCache.setShareValues(AppConstants.COIN_COUNT, 0f);
		userCache.setUserDetail(new UserDetail());
		getFileStreamPath("userdetail").delete();
	}

	public void setLoginstatus()
	{
		if(userCache.getShareBooleanValues(AppConstants.IS_LOGGED_IN))//判断是否登陆
		{
			loginOutText.setVisibility(View.VISIBLE);
		}else
		{
			loginOutText.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK, whatever the request code, is passed up to the caller and this screen
		// closes.
		switch (resultCode) {
			case RESULT_OK:
			setResult(RESULT_OK);
			finish();
			break;
			default:
			break;
		}
	}
}
