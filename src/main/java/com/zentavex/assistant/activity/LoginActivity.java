/*
 * Signs a user in. Submit checks the username and password formats, then runs TASK_LOGIN through
 * the base class task hooks. onTaskStart locks the button and shows the loading dialog, and
 * onTaskInBackground calls LoginManager.login and keeps the reply in mData. onTaskComplete closes
 * the dialog and branches on mData.status. On success, saveLogin stores the user locally and in
 * the application, then location starts and the screen finishes.
 */
package com.zentavex.assistant.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.util.MD5;
import com.tools.util.RegexUtil;
import com.tools.widget.ILoadingDialog;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.Status;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.assistant.location.MapLocationManage;
import com.zentavex.assistant.manage.LoginManager;
import com.tools.util.LogUtil;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.study.util.UsernameValidator;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.User;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.login.FindPasswordActivity;

public class LoginActivity extends MyBaseActivity implements View.OnClickListener {

	private final static int TASK_LOGIN = 1;

	private ReturnData<User> mData;

	private TextView mSubmitTv;
	private EditText mUserNameEt;
	private EditText mPasswordEt;
	private TextView mGoReg;
	private TextView mFindPassword;
	private Dialog mDialog;
	/**
	 * Holds the "userLogout" intent extra, which is 0 when absent. A value of 1 makes a successful
	 * login also open the home screen.
	 */
	private int userLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userLogout = getIntent().getIntExtra("userLogout", 0);
		setContentView(R.layout.login_layout);

		initTitleBar(R.string.login_string);

		initViews();
	}

	private void initViews() {
		mSubmitTv = (TextView) findViewById(R.id.login_submit);
		mUserNameEt = (EditText) findViewById(R.id.login_username);
		mPasswordEt = (EditText) findViewById(R.id.login_passwd);
		mGoReg = (TextView) findViewById(R.id.login_reg);
		mFindPassword = (TextView) findViewById(R.id.login_forget_password);

		mSubmitTv.setOnClickListener(this);
		mUserNameEt.setOnClickListener(this);
		mPasswordEt.setOnClickListener(this);
		mGoReg.setOnClickListener(this);
		mFindPassword.setOnClickListener(this);

		mDialog = new ILoadingDialog.Builder(this)
				.setMessage(R.string.login_loading).create();
		mDialog.setCanceledOnTouchOutside(false);
		// Neither back nor outside taps close the dialog, so it stays up until onTaskComplete
		// dismisses it.
		mDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		if (v == mSubmitTv) {
			String username = mUserNameEt.getText().toString().trim();
			String passwd = mPasswordEt.getText().toString().trim();
			// The checks run in order and stop at the first failure, so a bad username is reported
			// even when the password is also invalid. The task starts only when both checks pass.
			if (!UsernameValidator.checkUsername(username)) {
				showToast(getString(R.string.username_error));
			} else if (!RegexUtil.checkPasswd(passwd)) {
				showToast(getString(R.string.passwd_error));
			} else {
				startTask(TASK_LOGIN);
			}
		} else if (v == mGoReg) {
			Intent intent = new Intent(this, SignInActivity.class);
			startActivity(intent);
		} else if (v == mFindPassword) {
			// 打开找回密码的页面
			Intent intent = new Intent(this, FindPasswordActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public int onTaskStart(int taskId, Bundle msg) {
		mSubmitTv.setEnabled(false);
		mDialog.show();
		return super.onTaskStart(taskId, msg);
	}

	@Override
	public Status onTaskInBackground(int taskId, Bundle msg) {
		LoginManager manager = LoginManager.getInstance();
		String passwd = mPasswordEt.getText().toString().trim();
		mData = manager.login(mUserNameEt.getText().toString().trim(), passwd);
		return super.onTaskInBackground(taskId, msg);
	}

	@Override
	public int onTaskComplete(int taskId, Status err) {
		mDialog.dismiss();
		mSubmitTv.setEnabled(true);
		// Status 0 means success, status 1 shows the server's own message, and any other value
		// shows the generic failure text.
		if (mData.status == 0) {
			saveLogin();
			if (userLogout == 1) {
				MyUtil.gotoHomeActivity(this);
			}
			showToast(getString(R.string.login_succ));
			MapLocationManage locationManage = new MapLocationManage(this);
			locationManage.startLocation();
			finish();
		} else if (mData.status == 1) {
			showToast(mData.msg);
		} else {
			showToast(getString(R.string.login_fail));
		}
		return super.onTaskComplete(taskId, err);
	}

	private void saveLogin() {
		User user = mData.getData();
		LogUtil.d(user.toString());

		// 完善用户的信息
		user.setPassword(MD5.getMD5Code(mPasswordEt.getText().toString()
				.trim()));
		user.setIsLogined(1);
		UserDBManager db = UserDBManager.getUserDBManager(this);
		db.insertUser(user);
		BaseApplication.getApplication().setUser(user);

	}

}
