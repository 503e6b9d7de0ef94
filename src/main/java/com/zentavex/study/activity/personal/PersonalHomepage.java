/*
 * Shows one user's profile page, either the logged-in user's own or another user's, and lets the
 * viewer praise and follow that user. onCreate reads the target uid from the "uid" extra and finds
 * the views. Each onResume requests the user detail again, and bindUserInfo fills the header, the
 * counters and the follow/praise buttons from it. bindUserInfo also sets relationState and
 * praiseState, which the click handler reads later. A praise toggle only changes the screen and
 * sets praiseChanged, and the next onPause sends the final state to the server. A follow toggle is
 * sent at once, and the button changes only when the server reports success.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response.Listener;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.student.MyAskAnswerActivity;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.AskAnswerStat;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.ViewRecordDetail;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.widget.TitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看个人主页，包括别人和自己
 */
public class PersonalHomepage extends BaseActivity implements OnClickListener {

	private CircleImageView avatarView;
	private ImageLoader imageLoader;
	private TextView nameText, activeAdoptionText, passiveAdoptionText, answerNumText, followNumText, hersAnswerNumText,
			hersQuestionNumText, praiseNumText, hersQuestionsLabel, hersAnswersLabel;
	private RelativeLayout hersAnswerLayout, hersQuestionLayout, praiseLayout;
	private LinearLayout followNumLayout, answerNumLayout;
	/**
	 * 0 until bindUserInfo runs. It is 1 when the shown user's attention status is 1 (grey
	 * cancel-follow button), 2 otherwise (blue follow button with the plus icon), and 3 when the
	 * page belongs to the logged-in user (edit button). onClick uses it to choose between
	 * toggleFollow and the settings screen, and toggleFollow flips it between 1 and 2.
	 */
	int relationState = 0;
	/**
	 * Comes from the "uid" intent extra. It is the uid sent for the detail request and passed on
	 * to the list screens. It is compared as a string with the logged-in uid to detect the user's
	 * own page.
	 */
	private String userId;
	private ImageView vipImage, praiseImage;
	/**
	 * 0 until the detail is bound, 1 when the viewer has praised this user, 2 when not. Clicks
	 * only switch between 1 and 2, so while it is still 0 a click changes nothing. savePraise
	 * sends "1" for state 1 and "0" for every other state.
	 */
	private int praiseState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_guide_layout);
		userId = getIntent().getStringExtra("uid");
		initLoadingDialog();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The guide overlay appears on each resume until the viewer touches it once. The touch
		// stores the shared flag, so later resumes skip it, and returning true consumes that
		// touch.
		if (!app.getShareBooleanValues(AppConstants.HOMEPAGE_GUIDE_SHOWN)) {
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					guideLayout.setVisibility(View.GONE);
					app.setShareValues(AppConstants.HOMEPAGE_GUIDE_SHOWN, true);
					return true;
				}
			});
		}
		// Reloading on every resume, not only in onCreate, picks up counts or profile edits made
		// on the screens this page opens.
		loadUserDetail();
	}

	private void initViews() {
		lineGraphLayout = (RelativeLayout) UIUtil.find(this, R.id.linegraph_layout);
		guideLayout = (RelativeLayout) UIUtil.find(this, R.id.guide_layout);
		imageLoader = ImageLoaderManager.getInstance(this).getImageLoader();
		titleBarView = (TitleBarView) UIUtil.find(this, R.id.titlebar);
		titleBarView.setLeftImageView(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		blueLineView = UIUtil.find(this, R.id.blue_line);
		hersAnswersLabel = (TextView) UIUtil.find(this, R.id.hers_answere_tv);
		hersQuestionsLabel = (TextView) UIUtil.find(this, R.id.hers_question_tv);
		avatarView = (CircleImageView) UIUtil.find(this, R.id.user_avatar);
		nameText = (TextView) UIUtil.find(this, R.id.user_name);
		activeAdoptionText = (TextView) UIUtil.find(this, R.id.active_adoption_tv);
		passiveAdoptionText = (TextView) UIUtil.find(this, R.id.passive_adoption_tv);
		answerNumText = (TextView) UIUtil.find(this, R.id.answer_num_tv);
		fansNumText = (TextView) UIUtil.find(this, R.id.fans_num_tv);
		followNumText = (TextView) UIUtil.find(this, R.id.follow_num_tv);
		hersAnswerNumText = (TextView) UIUtil.find(this, R.id.hers_answere_num_tv);
		hersQuestionNumText = (TextView) UIUtil.find(this, R.id.hers_question_num_tv);
		praiseNumText = (TextView) UIUtil.find(this, R.id.zambia_tv);
		followActionText = (TextView) UIUtil.find(this, R.id.fans_tv);
		hersAnswerLayout = (RelativeLayout) UIUtil.find(this, R.id.hers_answere_layout);
		hersQuestionLayout = (RelativeLayout) UIUtil.find(this, R.id.hers_question_layout);
		vipImage = (ImageView) UIUtil.find(this, R.id.is_vip);
		praiseImage = (ImageView) UIUtil.find(this, R.id.zambia_imageview);
		followNumLayout = (LinearLayout) UIUtil.find(this, R.id.follow_num_layout);
		fansNumLayout = (LinearLayout) UIUtil.find(this, R.id.fans_num_layout);
		answerNumLayout = (LinearLayout) UIUtil.find(this, R.id.answer_num_layout);

		plusIcon = getResources().getDrawable(R.drawable.jia);
		// setCompoundDrawables draws a drawable only within its bounds, so the plus icon gets its
		// natural size here before toggleFollow and bindUserInfo attach it.
		plusIcon.setBounds(0, 0, plusIcon.getMinimumWidth(), plusIcon.getMinimumHeight());
		praiseLayout = (RelativeLayout) UIUtil.find(this, R.id.linearlayout_bottom1);
		praiseLayout.setOnClickListener(this);
		UIUtil.find(this, R.id.linearlayout_bottom2).setOnClickListener(this);
		followNumLayout.setOnClickListener(this);
		fansNumLayout.setOnClickListener(this);
		answerNumLayout.setOnClickListener(this);
		hersAnswerLayout.setOnClickListener(this);
		hersQuestionLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		switch (id) {
		case R.id.linearlayout_bottom1:// 点赞
			if (app.getShareBooleanValues(AppConstants.IS_GUEST)) {
				startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
			} else {
				// Marks that onPause must call savePraise. That request sends the target uid and the
				// praise state left, once per pause, however many times the button was toggled.
				praiseChanged = true;
				// The current count is read back from the label, and the "赞" placeholder counts as
				// zero. Unpraising from label "5" leaves 4 and shows "4". Unpraising from "1"
				// leaves 0, so the zambia_tv string replaces the number.
				if (praiseNumText.getText().equals("赞")) {
					praiseCount = 0;
				} else {
					praiseCount = Integer.parseInt(praiseNumText.getText() + "");
				}
				if (praiseState == 1) {
					praiseState = 2;
					Animation loadAnimation = AnimationUtils.loadAnimation(PersonalHomepage.this, R.anim.dianzan_anim);
					praiseLayout.startAnimation(loadAnimation);
					praiseCount--;
					praiseNumText.setTextColor(getResources().getColor(R.color.gray666));
					praiseImage.setImageResource(R.drawable.btn_grzy_1);
					if (praiseCount == 0) {
						praiseNumText.setText(getResources().getString(R.string.zambia_tv));
					} else {
						praiseNumText.setText("" + praiseCount);
					}
				} else if (praiseState == 2) {
					praiseChanged = true;
					praiseState = 1;
					Animation loadAnimation = AnimationUtils.loadAnimation(PersonalHomepage.this, R.anim.dianzan_anim);
					praiseLayout.startAnimation(loadAnimation);
					praiseNumText.setTextColor(getResources().getColor(R.color.blue_41aaf2));
					praiseImage.setImageResource(R.drawable.btn_grzy_2);
					praiseNumText.setText("" + (++praiseCount));
				}
			}
			break;
		case R.id.linearlayout_bottom2:// 关注与编辑个人中心
			if (app.getShareBooleanValues(AppConstants.IS_GUEST)) {
				startActivity(new Intent(PersonalHomepage.this, LoginActivity.class));
			} else {
				// States 1 and 2 mean someone else's page, and the click sends a follow toggle.
				// State 3 opens the settings screen. State 0, before the detail has arrived, does
				// nothing.
				if (relationState == 1 || relationState == 2) {
					toggleFollow();
				} else if (relationState == 3) {
					startActivity(new Intent(PersonalHomepage.this, PersonalSettingActivity.class));
				}
			}
			break;
		case R.id.follow_num_layout:
			intent = new Intent(this, FansAndFollowActivity.class);
			// Type 2 opens the follow list and type 1 (below) opens the fans list, both for the
			// viewed uid.
			intent.putExtra("type", 2);
			intent.putExtra("uid", userId);
			startActivity(intent);
			break;
		case R.id.fans_num_layout:
			intent = new Intent(this, FansAndFollowActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("uid", userId);
			startActivity(intent);
			break;
		case R.id.answer_num_layout:
			intent = new Intent(this, MyAskAnswerActivity.class);
			intent.putExtra("uid", userId);
			intent.putExtra("operatorType", 4);
			startActivity(intent);
			break;
		case R.id.hers_answere_layout:
			intent = new Intent(this, MyAskAnswerActivity.class);
			intent.putExtra("uid", userId);
			// On the viewer's own page the answers list opens with operatorType 2, and for anyone
			// else it opens with 4. The questions branch below uses 1 and 3 in the same way.
			if (userId != null && userId.equals(app.getUserDetail().getUser().getUid() + "")) {
				intent.putExtra("operatorType", 2);
			} else {
				intent.putExtra("operatorType", 4);
			}
			startActivity(intent);
			break;
		case R.id.hers_question_layout:
			intent = new Intent(this, MyAskAnswerActivity.class);
			intent.putExtra("uid", userId);
			if (userId != null && userId.equals(app.getUserDetail().getUser().getUid() + "")) {
				intent.putExtra("operatorType", 1);
			} else {
				intent.putExtra("operatorType", 3);
			}
			startActivity(intent);
			break;
		}
	}

	UserDetail userDetail;
	Drawable plusIcon;
	View blueLineView;
	TextView fansNumText;
	private LinearLayout fansNumLayout;
	TextView followActionText;
	Drawable emptyDrawable;
	Drawable markDrawable;
	String selectedDate;
	String[] weekLabels = new String[7];
	String[] evenDigits = { "0", "2", "4", "6", "8" };
	int[] dayAnswerCounts = new int[7];
	int[] dayQuestionCounts = new int[7];
	ArrayList<ViewRecordDetail> viewRecords = new ArrayList<ViewRecordDetail>();
	Map<String, Integer> countMap = new HashMap<String, Integer>();

	/**
	 * On success the response replaces userDetail and bindUserInfo redraws the page. On failure
	 * the server message is shown and any previously loaded userDetail stays in place.
	 */
	private void loadUserDetail() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.UID, userId);
		params.put(ParamKeys.OPTIONS, ApiUrls.USER_DETAIL_OPTIONS);
		HttpClient.sendRequest(this, ApiUrls.USER_DETAIL, new Listener<Response<UserDetail>>() {

			@Override
			public void onResponse(Response<UserDetail> response) {
				if (response.result == Response.SUCCESS) {
					userDetail = response.info;
					bindUserInfo();
				} else {
					showToast(response.message);
				}
			}
		}

		, new TypeReference<Response<UserDetail>>() {
		}.getType(), params);
	}

	/**
	 * 加载一周内的记录
	 */
	final void loadDailyRecords() {
		// Builds a day-by-day request starting from the date AppUtil gives for 7 days back. It
		// reads the uid from userDetail, so it needs a loaded detail first.
		String start = AppUtil.getDisparityDay(7);
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.UID, userDetail.getUser().getUid() + "");
		params.put(ParamKeys.TIME_UNIT, "day");
		params.put(ParamKeys.START_DATE, start);

		HttpClient.sendRequest(this, ApiUrls.DAILY_RECORDS, new Listener<Response<List<ViewRecordDetail>>>() {

			@Override
			public void onResponse(Response<List<ViewRecordDetail>> response) {
			}
		}, new TypeReference<Response<List<ViewRecordDetail>>>() {
		}.getType(), params);
	}

	int praiseCount;
	boolean praiseChanged = false;

	/**
	 * Sends one request carrying type "7", the viewed user's uid and the final praise flag. It
	 * reads userDetail, which must already be loaded.
	 */
	private void savePraise() {

		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.TYPE, "7");
		params.put(ParamKeys.PRAISE_UID, userDetail.getUser().getUid() + "");
		params.put(ParamKeys.IS_PRAISE, praiseState == 1 ? "1" : "0");

		HttpClient.sendRequest(this, ApiUrls.PRAISE, new Listener<Response<List<ViewRecordDetail>>>() {

			@Override
			public void onResponse(Response<List<ViewRecordDetail>> response) {
			}
		}, new TypeReference<Response<List<ViewRecordDetail>>>() {
		}.getType(), params);
	}

	/**
	 * The same request, type "7" plus the viewed uid, is sent for both follow and unfollow. The
	 * button changes only on success: state 1 becomes 2 with the blue "follow" look and plus icon,
	 * and any other state becomes 1 with the grey cancel-follow look. A failure shows the server
	 * message and leaves the state unchanged.
	 */
	private void toggleFollow() {

		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.TYPE, "7");
		params.put(ParamKeys.ATTENTION_UID, userDetail.getUser().getUid() + "");

		HttpClient.sendRequest(this, ApiUrls.ATTENTION, new Listener<Response<Status>>() {

			@Override
			public void onResponse(Response<Status> response) {
				if (response.result == Response.SUCCESS) {
					if (relationState == 1) {
						relationState = 2;
						followActionText.setText(getResources().getString(R.string.follow));
						blueLineView.setBackgroundResource(R.color.blue_41aaf2);
						followActionText.setBackgroundColor(getResources().getColor(R.color.blue_41aaf2));
						UIUtil.find(PersonalHomepage.this, R.id.linearlayout_bottom2).setBackgroundColor(getResources().getColor(R.color.blue_41aaf2));
						followActionText.setCompoundDrawables(plusIcon, null, null, null);
					} else {
						relationState = 1;
						UIUtil.find(PersonalHomepage.this, R.id.linearlayout_bottom2).setBackgroundColor(getResources().getColor(R.color.gray_e6));
						followActionText.setText(getResources().getString(R.string.cancle_follow));
						blueLineView.setBackgroundResource(R.color.gray_e6);
						followActionText.setBackgroundColor(getResources().getColor(R.color.gray_e6));
						followActionText.setCompoundDrawables(null, null, null, null);
					}
				} else {
					showToast(response.message);
				}
			}
		}, new TypeReference<Response<Status>>() {
		}.getType(), params);
	}

	/**
	 * Fills the page in four steps from userDetail: the header (avatar, nickname, VIP mark), the
	 * adoption lines and counters, the relation button, and the praise button.
	 */
	final void bindUserInfo() {
		User user = userDetail.getUser();
		if (userDetail != null && userDetail.getUser() != null) {
			imageLoader.displayImage(user.getAvatar(), avatarView);
			titleBarView.setCenterText(user.getNick());
			nameText.setText(user.getNick());
			if (userDetail.getVip().getStatus() == 1) {
				vipImage.setVisibility(View.VISIBLE);
			} else {
				vipImage.setVisibility(View.GONE);
			}

		}
		AskAnswerStat askAnswerStat = userDetail.getAskAnswerStat();
		if (askAnswerStat != null) {
			// If either stat string is null, both adoption lines are cleared and the counters
			// below are left as they were.
			if (askAnswerStat.getAsk_answer_num() == null || askAnswerStat.getAnswer_num() == null) {
				activeAdoptionText.setText("");
				passiveAdoptionText.setText("");
			} else {
				String askNum = askAnswerStat.getAsk_answer_num();
				String answerNum = askAnswerStat.getAnswer_num();
				// The lines depend on which counts are zero. With ask "0" and answer "3", only the
				// first line is set, using the passive string with the accepted count and 3. With
				// ask "2" and answer "0", only the active string appears. With both nonzero, both
				// lines are set. With both zero, both lines stay empty.
				if (Integer.parseInt(askNum) == 0) {
					if (Integer.parseInt(answerNum) == 0) {
						activeAdoptionText.setText("");
						passiveAdoptionText.setText("");
					} else {
						activeAdoptionText.setText(String.format(getResources().getString(R.string.passive),
								askAnswerStat.getAccepted_num(), answerNum));
						passiveAdoptionText.setText("");
					}
				} else {
					if (Integer.parseInt(answerNum) == 0) {
						activeAdoptionText.setText(
								String.format(getResources().getString(R.string.active), askAnswerStat.getAccept_num(), askNum));
						passiveAdoptionText.setText("");
					} else {
						activeAdoptionText.setText(
								String.format(getResources().getString(R.string.active), askAnswerStat.getAccept_num(), askNum));
						passiveAdoptionText.setText(String.format(getResources().getString(R.string.passive),
								askAnswerStat.getAccepted_num(), answerNum));
					}
				}
				answerNumText.setText(answerNum);
				fansNumText.setText(userDetail.getAttentionStat().getFansnumber() + "");
				followNumText.setText(userDetail.getAttentionStat().getAttentionnumber() + "");
				hersAnswerNumText.setText(answerNum);
				hersQuestionNumText.setText(askAnswerStat.getAsk_num());
			}
		}

		// Same uid-string check as in onClick. On the user's own page the labels switch to the
		// "wo_" strings and the bottom button becomes the blue edit button with state 3.
		if (userId != null && userId.equals(app.getUserDetail().getUser().getUid() + "")) {
			hersQuestionsLabel.setText(getResources().getText(R.string.wo_questions));
			hersAnswersLabel.setText(getResources().getText(R.string.wo_answer));
			relationState = 3;
			followActionText.setText(getResources().getString(R.string.edit_data));
			blueLineView.setBackgroundResource(R.color.blue_41aaf2);
			followActionText.setBackgroundColor(getResources().getColor(R.color.blue_41aaf2));
			UIUtil.find(PersonalHomepage.this, R.id.linearlayout_bottom2).setBackgroundColor(getResources().getColor(R.color.blue_41aaf2));
			followActionText.setCompoundDrawables(null, null, null, null);
		} else {
			hersQuestionsLabel.setText(getResources().getText(R.string.ta_questions));
			hersAnswersLabel.setText(getResources().getText(R.string.ta_answer));
			// These are the same two button looks that toggleFollow switches between, so a refresh
			// after a toggle shows the same state.
			if (userDetail.getAttention().getStatus() == 1) {
				relationState = 1;
				UIUtil.find(PersonalHomepage.this, R.id.linearlayout_bottom2).setBackgroundColor(getResources().getColor(R.color.gray_e6));
				followActionText.setText(getResources().getString(R.string.cancle_follow));
				blueLineView.setBackgroundResource(R.color.gray_e6);
				followActionText.setBackgroundColor(getResources().getColor(R.color.gray_e6));
				followActionText.setCompoundDrawables(null, null, null, null);
			} else {
				relationState = 2;
				UIUtil.find(PersonalHomepage.this, R.id.linearlayout_bottom2).setBackgroundColor(getResources().getColor(R.color.blue_41aaf2));
				followActionText.setText(getResources().getString(R.string.follow));
				blueLineView.setBackgroundResource(R.color.blue_41aaf2);
				followActionText.setBackgroundColor(getResources().getColor(R.color.blue_41aaf2));
				followActionText.setCompoundDrawables(plusIcon, null, null, null);
			}
		}

		if (userDetail != null && userDetail.getUserRelated() != null) {
			// When praised, the count is always shown as a number. When not praised, a zero count
			// shows the zambia_tv string in grey instead of "0".
			if (userDetail.getUserRelated().getIs_praise() == 1) {
				praiseState = 1;
				praiseImage.setImageResource(R.drawable.btn_grzy_2);
				praiseNumText.setText("" + userDetail.getAttentionStat().getPraisenumber());
				praiseNumText.setTextColor(getResources().getColor(R.color.blue_41aaf2));
			} else {
				praiseState = 2;
				praiseImage.setImageResource(R.drawable.btn_grzy_1);
				praiseNumText.setTextColor(getResources().getColor(R.color.gray666));
				if (userDetail.getAttentionStat().getPraisenumber() == 0) {
					praiseNumText.setText(getResources().getString(R.string.zambia_tv));
				} else {
					praiseNumText.setText("" + userDetail.getAttentionStat().getPraisenumber());
				}
			}
		}
	}

	RelativeLayout lineGraphLayout;
	RelativeLayout guideLayout;

	@Override
	protected void onPause() {
		super.onPause();
		// The praise is sent at most once per pause, and clearing the flag means a later pause
		// without new clicks sends nothing. While praiseState is still 0, nothing is sent and the
		// flag stays set.
		if (praiseChanged) {
			if (praiseState == 1 || praiseState == 2) {
				savePraise();
				praiseChanged = false;
				Log.d("ydd", "onpause_------------方法");
			}
		}
	}

}
