/*
 * Shows the logged-in user's name and avatar above a menu of entries, and one shared click
 * listener sends each entry's view id to another screen, the update dialog or the cache-clearing
 * dialog. onCreate builds the avatar image options, then initView binds the views and starts an
 * update check whose callback records the outcome in updateState and updateVersionInfo for the
 * version entry to read later. onResume runs initData, which sets the user field that the
 * favorites entries read. The cache dialog tracks four check boxes and, on confirmation, clears
 * each selected store and toasts a list of what was cleared.
 */
package com.zentavex.assistant.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.widget.CustomDialog;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.db.UnfinishedDBManager;
import com.zentavex.assistant.db.WrongBookDBManager;
import com.tools.util.LogUtil;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.study.activity.personal.AboutActivity;
import com.zentavex.study.activity.personal.PictureRecordActivity;
import com.zentavex.study.model.User;
import com.zentavex.iaskuprimarymath.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateStatus;
import com.umeng.update.UpdateResponse;

import java.io.File;

/**
 * 个人中心activity
 */
public class PersonalCenterActivity extends MyBaseActivity {
	/** 个人用户中心 **/
	private LinearLayout mUserCenterLayout;
	/** 用户名 **/
	private TextView mUserNameTv;
	/** 头像 **/
	private ImageView mUserPicIv;
	/** 试题收藏 **/
	private TextView mHomeFavQuestionTv;
	/** 视频收藏 **/
	private TextView mHomeFavVideoTv;
	/** 错题整理 **/
	private TextView mHomeErrorTv;
	/** 真题演练 **/
	private TextView mExamTv;
	/** 拍摄记录 **/
	private TextView mHomeCameraRecordTv;
	/** 清理缓存 **/
	private TextView mHomeClearCacheTv;
	/** 意见反馈 **/
	private TextView mHomeFeedBackTv;
	/** 应用推荐 **/
	private TextView mHomeRecommendTv;
	/** 关于我们 **/
	private TextView mHomeAboutUsTv;
	/** 版本更新 **/
	private TextView mHomeVersionUpdateTv;
	/** 当前用户 **/
	private User user;
	/**
	 * Avatar display options: a loading drawable while fetching, the default user picture for an
	 * empty URI or a failed load, disk caching only, and RGB_565 bitmaps at 2 bytes per pixel
	 * instead of 4.
	 */
	private DisplayImageOptions mOptions;

	/** 版本更新 默认为0 无更新，1为有新版本 **/
	private int updateState = 0;
	/**
	 * Set only together with updateState = 1, so the version entry's update path never reads it
	 * while it is still unset.
	 */
	private UpdateResponse updateVersionInfo;

	/**
	 * Feedback agent; sync() is called right after each construction.
	 */
	private FeedbackAgent mfb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout_new);
		// Must exist before onResume, because initData passes it to the image loader.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(com.zalmeto.androidlib.R.drawable.common_loading)
				.showImageForEmptyUri(R.drawable.common_user_pic)
				.showImageOnFail(R.drawable.common_user_pic).cacheInMemory(false)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		initTitleBar(R.drawable.personal_center,
				R.string.personal_center_new);
		initView();

		mfb = new FeedbackAgent(this);
		mfb.sync();
	}

	/**
	 * Binds the views to fields, shows the installed versionName in the update entry and starts
	 * the asynchronous update check.
	 */
	private void initView() {
		mUserNameTv = ((TextView) findViewById(R.id.personal_center_user_name));
		mUserPicIv = ((ImageView) findViewById(R.id.personal_center_user_pic));// 个人头像
		mUserCenterLayout = ((LinearLayout) findViewById(R.id.personal_center_user_layout));

		mHomeFavQuestionTv = ((TextView) findViewById(R.id.personal_center_fav_question));// 试题收藏
		mHomeFavVideoTv = ((TextView) findViewById(R.id.personal_center_fav_video));// 视频收藏
		mHomeErrorTv = ((TextView) findViewById(R.id.personal_center_clear_error));// 错题整理
		mExamTv = ((TextView) findViewById(R.id.personal_center_exam));// 真题演练
		mHomeCameraRecordTv = ((TextView) findViewById(R.id.personal_center_camera_record));// 拍摄记录
		mHomeClearCacheTv = ((TextView) findViewById(R.id.personal_center_clear_cache));// 清理缓存
		mHomeFeedBackTv = ((TextView) findViewById(R.id.personal_center_feedback));// 意见反馈
		mHomeVersionUpdateTv = ((TextView) findViewById(R.id.personal_center_version_update));// 版本更新
		mHomeAboutUsTv = ((TextView) findViewById(R.id.personal_center_about_us));// 关于我们
		mHomeRecommendTv = ((TextView) findViewById(R.id.personal_center_app_recommend));
		mfb = new FeedbackAgent(this);
		mfb.sync();
		// One listener instance serves all eleven clickable views and tells them apart by view id.
		MyOnClickListener mListener = new MyOnClickListener(this);
		mUserCenterLayout.setOnClickListener(mListener);
		mHomeFavQuestionTv.setOnClickListener(mListener);
		mHomeFavVideoTv.setOnClickListener(mListener);
		mHomeErrorTv.setOnClickListener(mListener);
		mExamTv.setOnClickListener(mListener);
		mHomeCameraRecordTv.setOnClickListener(mListener);
		mHomeClearCacheTv.setOnClickListener(mListener);
		mHomeFeedBackTv.setOnClickListener(mListener);
		mHomeVersionUpdateTv.setOnClickListener(mListener);
		mHomeAboutUsTv.setOnClickListener(mListener);
		mHomeRecommendTv.setOnClickListener(mListener);
		PackageManager pm = getPackageManager();
		try {
			// Only versionName is read from the result.
			PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A missing versionName is shown as the literal text "null", so the format string
				// always gets an argument.
				String s = pi.versionName == null ? "null"
						: pi.versionName;
				mHomeVersionUpdateTv.setText(getString(
						R.string.personal_center_version_update, s));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// With auto-popup off, the check result is only stored, and the dialog appears only when
		// the user taps the version entry.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Yes stores the response and sets state 1, No resets the state to 0, and any
				// other status leaves the previous state as it was.
				switch (updateStatus) {
				case UpdateStatus.Yes:// 有新版本
					updateVersionInfo = updateInfo;
					updateState = 1;
					break;

				case UpdateStatus.No:// 无更新
					updateState = 0;
					break;
				default:
					break;
				}
			}
		});
		// Starts the check; the result arrives later through the listener registered above.
		UmengUpdateAgent.update(this);
	}

	/**
	 * Reads the login user from the application and fills in the name and avatar; the user field
	 * set here is what the favorites clicks test.
	 */
	private void initData() {
		user = BaseApplication.getApplication().getLoginUser();
		mUserNameTv.setText(getString(R.string.personal_center_username_format,
				user.getNick()));
		String avatar = MyUtil.getUserAvatar(user.getAvatar());
		// An empty avatar string skips loading, so the view keeps the image from the layout.
		if (!"".equals(avatar)) {
			mImageLoader.displayImage(avatar, mUserPicIv, mOptions);
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the user field is set before any click can reach the listener.
		initData();
		super.onResume();
		LogUtil.d("modifyUser resume=>" + mIsModifyUser);
		if (mIsModifyUser) {
			initData();
			mIsModifyUser = false;// 不写这句，出现多次刷新
		}
	}

	/**
	 * Kept as fields so that onStop can dismiss the dialog and the confirm handler can read the
	 * boxes.
	 */
	CustomDialog mClearCacheDialog;
	CheckBox mClearDataCb;
	CheckBox mClearPicCb;
	CheckBox mClearUnfinishedCb;
	CheckBox mClearWrongBookCb;

	@Override
	protected void onStop() {
		// Null until clearCache first runs; dismissing here stops the dialog from staying up once
		// the activity is no longer visible.
		if (mClearCacheDialog != null) {
			mClearCacheDialog.dismiss();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Detaches the listener from initView, whose anonymous class refers to this activity, so a
		// late result does not write into a destroyed instance.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	/**
	 * Each call inflates a new view and builds a new dialog, replacing the earlier references in
	 * the dialog and check-box fields.
	 */
	@SuppressLint("InflateParams")
	private void clearCache() {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.clear_cache_layout, null);
		mClearDataCb = (CheckBox) rootView.findViewById(R.id.clear_cache_data);
		mClearPicCb = (CheckBox) rootView.findViewById(R.id.clear_cache_pic);
		mClearUnfinishedCb = (CheckBox) rootView
				.findViewById(R.id.clear_cache_unfinished);
		mClearWrongBookCb = (CheckBox) rootView
				.findViewById(R.id.clear_cache_wrong_book);
		// Index 0 is data, 1 pictures, 2 unfinished and 3 wrong book, with 1 for checked and 0 for
		// unchecked; it starts all 0 to match the unchecked boxes. For example, checking pictures
		// and then wrong book gives {0,1,0,1}.
		final int[] status = new int[4];
		mClearDataCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					status[0] = 1;
				} else {
					status[0] = 0;
				}
				// Each toggle hands the whole array to the builder, then calls
				// modifyButtonEnabled.
				builder.setStatuses(status);
				builder.modifyButtonEnabled();
			}
		});
		mClearPicCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					status[1] = 1;
				} else {
					status[1] = 0;
				}
				builder.setStatuses(status);
				builder.modifyButtonEnabled();
			}
		});
		mClearUnfinishedCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							status[2] = 1;
						} else {
							status[2] = 0;
						}
						builder.setStatuses(status);
						builder.modifyButtonEnabled();
					}
				});
		mClearWrongBookCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							status[3] = 1;
						} else {
							status[3] = 0;
						}
						builder.setStatuses(status);
						builder.modifyButtonEnabled();
					}
				});
		mClearCacheDialog = builder
				.setMessageView(rootView)
				.setTitle(R.string.clear_cache)
				.setNegativeButton(R.string.common_no,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton((R.string.clear_cache_sure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Collects a space-separated list of cleared item names. With data
								// and pictures checked it holds the two strings, each followed by
								// a space, and is then passed into the finished message.
								StringBuffer toast = new StringBuffer();
								if (mClearDataCb.isChecked()) {
									// Only the direct entries of the external cache directory are
									// deleted, and the return values of delete() are not checked.
									File cacheDir = getExternalCacheDir();
									// 外部存储不可用时目录可能为空
									File[] files = cacheDir == null ? null
											: cacheDir.listFiles();
									if (files != null) {
										for (File file : files) {
											file.delete();
										}
									}
									toast.append(
											getString(R.string.personal_center_clear_data))
											.append(" ");
								}
								if (mClearPicCb.isChecked()) {
									// Clears the image loader's disk cache, which holds the
									// avatars because the options enable cacheOnDisk.
									mImageLoader.clearDiskCache();
									toast.append(
											getString(R.string.personal_center_clear_pic))
											.append(" ");
								}
								if (mClearUnfinishedCb.isChecked()) {
									// The application context is passed rather than the activity.
									UnfinishedDBManager db = UnfinishedDBManager
											.getInstance(getApplicationContext());
									db.clearTable();
									toast.append(
											getString(R.string.personal_center_clear_unfinished))
											.append(" ");
								}
								if (mClearWrongBookCb.isChecked()) {
									WrongBookDBManager db = WrongBookDBManager
											.getInstance(getApplicationContext());
									db.clearTable();
									toast.append(
											getString(R.string.personal_center_clear_wrongbook))
											.append(" ");
								}
								showToast(getString(
										R.string.personal_center_clean_finished,
										toast.toString()));
								dialog.dismiss();
							}
						}).create();
		// Applied after create() and before show(), while all four boxes are still unchecked.
		builder.setEnabled(false);
		mClearCacheDialog.show();
	}

	/**
	 * An inner class, so it can call startActivity, clearCache and showToast and read user and
	 * updateState from the activity.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private Context mContext;

		public MyOnClickListener(Context context) {
			mContext = context;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.personal_center_user_layout:// 用户中心
				// The variable declared here is reused by the later cases, since every case of the
				// switch shares one scope.
				Intent intent = new Intent();
				intent.setClass(mContext, PersonalCenterDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_fav_question:// 收藏试题
				// An empty password sends the user to the entry screen through
				// MyUtil.gotoEnterActivity instead of the favorites list; user is set by initData
				// in onResume.
				if (user.getPassword().equals("")) {
					MyUtil.gotoEnterActivity(mContext);
				} else {
					intent = new Intent();
					intent.setClass(mContext, FavQuestionActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.personal_center_fav_video:// 收藏视频
				if (user.getPassword().equals("")) {
					MyUtil.gotoEnterActivity(mContext);
				} else {
					intent = new Intent();
					intent.setClass(mContext, FavVideoActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.personal_center_clear_cache:// 清理缓存
				clearCache();
				break;
			case R.id.personal_center_feedback:// 意见反馈
				intent = new Intent();
				intent.setClass(mContext, PersonalFeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_version_update:// 版本更新
				// The stored response is shown only in state 1; before the check returns, or when
				// there is no update, a toast appears instead.
				if (updateState == 1) {
					UmengUpdateAgent.showUpdateDialog(mContext,
							updateVersionInfo);
				} else {
					showToast(getString(R.string.personal_center_noupdate));
				}
				break;

			case R.id.personal_center_app_recommend:// 应用推荐
				intent = new Intent();
				intent.setClass(mContext, AppRecommendActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_about_us:
				intent = new Intent();
				intent.setClass(mContext, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_exam:// 真题演练
				intent = new Intent();
				intent.setClass(mContext, ExamActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_clear_error:// 错题整理
				intent = new Intent();
				intent.setClass(mContext, WrongAnswerBookActivity.class);
				startActivity(intent);
				break;
			case R.id.personal_center_camera_record:// 拍摄记录
				intent = new Intent();
				intent.setClass(mContext, PictureRecordActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	}
}
