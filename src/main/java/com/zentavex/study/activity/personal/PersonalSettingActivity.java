/*
 * Settings screen for the logged-in user, mainly for changing the avatar and nickname. For the
 * avatar, PhotoPicker takes a picture from the camera or gallery, onActivityResult sends it to a
 * 150 crop, and the cropped image is saved and uploaded with the stored uid and token.
 * uploadHandler then receives the upload response as a message, updates the cached user and
 * redraws the avatar. The nickname row opens AlterNicknameActivity and shows the nickname it
 * returns. Users of type 9 cannot use the nickname, QR code and password rows.
 */
package com.zentavex.study.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.User;
import com.zentavex.study.util.PhotoPicker;
import com.zentavex.study.widget.TitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心设置
 */
public class PersonalSettingActivity extends BaseActivity {
	/**
	 * Handled in onActivityResult as a request code, where it shows the no-SD-card toast.
	 */
	public static final int NO_SD_CARD = -1;

	private TitleBarView titleBar;

	CircleImageView avatarView;
	private TextView nicknameText, pwdText;
	private RelativeLayout nicknameLayout, qrcodeLayout, alterPwdLayout;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private static final int REQUEST_CROP = 3;
	private static final int REQUEST_NICKNAME = 6;

	private User user;
	ImageLoader imageLoader;
	private PhotoPicker avatarPicker;
	private File avatarFile;
	

	/**
	 * Created during field setup on the main thread, so its messages run there and it may touch
	 * views. Only PhotoPicker.UPLOAD_SUCCESS is handled, and its obj is cast to Response<User>.
	 */
	public Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PhotoPicker.UPLOAD_SUCCESS:
				Response<User> response = (Response<User>) msg.obj;
				if (response.result == Response.SUCCESS) {
					// The new avatar URL is written to the shared user object and stored through
					// app.setUser before the image is displayed.
					user.setAvatar(response.info.getAvatar());
					app.setUser(user);
					imageLoader.displayImage(response.info.getAvatar(), avatarView);
				} else {
					showToast("头像上传失败!");
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persional_setting_layout);
		// One fixed file on external storage is used both as the camera output and as the source
		// for the crop. It must exist as a field before initData, which hands it to PhotoPicker.
		avatarFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/zentavex/zentavex_avatar.png");
		initData();
		initViews();
	}

	private void initData() {
		user = app.getLoginUser();
		imageLoader = ImageLoaderManager.getInstance(this).getImageLoader();
		this.avatarPicker = new PhotoPicker(this, avatarFile);
	}

	private void initViews() {
		this.titleBar = (TitleBarView) UIUtil.find(this, R.id.titlebar);
		this.titleBar.setCenterText(R.string.personal_setting_title);
		this.titleBar.link(this);
		this.avatarView = (CircleImageView) UIUtil.find(this, R.id.user_avatar);
		this.nicknameText = (TextView) UIUtil.find(this, R.id.user_nickname);
		this.pwdText = (TextView) UIUtil.find(this, R.id.user_pwd);

		this.nicknameLayout = (RelativeLayout) UIUtil.find(this, R.id.nickname_layout);
		this.qrcodeLayout = (RelativeLayout) UIUtil.find(this, R.id.qrcode_layout);
		this.alterPwdLayout = (RelativeLayout) UIUtil.find(this, R.id.alter_pwd_layout);

		this.nicknameText.setText(this.user.getNick());
		imageLoader.displayImage(this.user.getAvatar(), avatarView);
		// For user type 9 the three rows stop responding to taps, while the avatar stays
		// changeable.
		if (this.user.getUserType() == 9) {
			this.nicknameLayout.setClickable(false);
			this.qrcodeLayout.setClickable(false);
			this.alterPwdLayout.setClickable(false);
		}
	}

	/*
	 * 回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with RESULT_OK are handled. Cancelled results skip every case, and the
		// super call too.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case NO_SD_CARD:
				showToast("没有检测到SD卡");
				break;
			case REQUEST_CAMERA:// 拍摄图片
				// The camera has already written to avatarFile, so the crop reads from that file's
				// Uri rather than from data.
				avatarPicker.cropPic(Uri.fromFile(avatarFile), 150);
				break;
			case REQUEST_GALLERY:// 相册获取图片
				if (data != null) {
					// A gallery pick returns the chosen image's Uri in data, and that Uri goes to
					// the same 150 crop.
					avatarPicker.cropPic(data.getData(), 150);
				}
				break;
			case REQUEST_CROP:// 拿到切割之后的图片,裁剪之后的返回的数据
				if (data != null) {
					// The cropped image is saved first and then uploaded. The response reaches
					// uploadHandler, not this method.
					avatarPicker.savePic(data);
					Map<String, String> params = new HashMap<String, String>();
					params.put(ParamKeys.UID, app.getShareIntValues(AppConstants.USER_ID) + "");
					params.put(ParamKeys.TOKEN, app.getToken().getToken());
					avatarPicker.uploadPic(PersonalSettingActivity.this, ApiUrls.UPLOAD_AVATAR, params, uploadHandler);
				}
				break;
			case REQUEST_NICKNAME:// 修改昵称
				// The new nickname arrives in the "nickname" extra. This updates only the label,
				// while user keeps its earlier value.
				nicknameText.setText(data.getStringExtra("nickname"));
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Dispatches by view id. The current nickname goes to AlterNicknameActivity as "oldNickname",
	 * and the result returns through REQUEST_NICKNAME.
	 */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.user_avatar) {
			avatarPicker.showPhotoDialog();
		} else if (id == R.id.nickname_layout) {
			Intent intent = new Intent(PersonalSettingActivity.this, AlterNicknameActivity.class);
			intent.putExtra("oldNickname", nicknameText.getText().toString());
			startActivityForResult(intent, REQUEST_NICKNAME);
		} else if (id == R.id.qrcode_layout) {
			startActivity(new Intent(PersonalSettingActivity.this, QRCodeActivity.class));
		} else if (id == R.id.alter_pwd_layout) {
			startActivity(new Intent(PersonalSettingActivity.this, AlterPasswordActivity.class));
		}
	}
}
