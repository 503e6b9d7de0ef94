/*
 * Registers a new account. The submit handler validates the username, the password format and that
 * the two password entries match. It joins all failures into one toast, one message per line. With
 * no errors it runs the sign-up task, sending the username, password and app version name. Success
 * chains a login task with the same credentials, then the user is saved with a hashed password and
 * the home screen opens.
 */
package com.zentavex.assistant.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.util.MD5;
import com.tools.util.RegexUtil;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.Status;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.assistant.manage.LoginManager;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.study.util.UsernameValidator;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.User;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.login.ConditionsActivity;

/**
 * 注册
 *
 */
public class SignInActivity extends MyBaseActivity{
	
	/**
	 * Task ids for the sign-up step and the login step that follows it.
	 */
	private static final int TASK_SIGN_IN = 1;
	private static final int TASK_LOGIN = 2;
	
	private EditText mUsernameEt;
	private EditText mPasswdEt;
	private EditText mPasswdAgainEt;
	private TextView mSubmitTv;
	private TextView mConditionsTv;
	
	private String mUsername;
	private String mPasswd;
	private String mPasswdAgain;
	/**
	 * Set by the login background task and read only by saveLogin.
	 */
	private User mUser;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_in_assistant_layout);
		initTitleBar(R.string.sign_in_string);
		initviews();
	}
	
	private void initviews(){
		mUsernameEt = (EditText) findViewById(R.id.signin_username);
		mPasswdEt = (EditText) findViewById(R.id.signin_passwd);
		mPasswdAgainEt = (EditText) findViewById(R.id.signin_passwdagain);
		mSubmitTv = (TextView) findViewById(R.id.signin_submit);
		mConditionsTv = (TextView) findViewById(R.id.signin_conditions);
		
		mSubmitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUsername = mUsernameEt.getText().toString().trim();
				mPasswd = mPasswdEt.getText().toString().trim();
				mPasswdAgain = mPasswdAgainEt.getText().toString().trim();
				// Errors pile up rather than stopping at the first one. An invalid password that
				// also differs from its confirmation gives two lines.
				String errorMsg = "";
				if(!UsernameValidator.checkUsername(mUsername)){
					errorMsg = getString(R.string.username_error);
				}
				if(!RegexUtil.checkPasswd(mPasswd)){
					if(!errorMsg.equals("")){
						errorMsg+="\n";
					}
					errorMsg+= getString(R.string.passwd_error);
				}
				if(!mPasswd.equals(mPasswdAgain)){
					if(!errorMsg.equals("")){
						errorMsg+="\n";
					}
					errorMsg+=getString(R.string.passwd_error_again);
				}
				// The task starts only when every check passed.
				if(!"".equals(errorMsg)){
					showToast(errorMsg);
				}else{
					startTask(TASK_SIGN_IN);
				}
			}
		});
		
		mConditionsTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignInActivity.this,ConditionsActivity.class);
				SignInActivity.this.startActivity(intent);
			}
		});
	}
	
	@Override
	public int onTaskStart(int taskId, Bundle bundle) {
		if(taskId == TASK_SIGN_IN){
			
			// Only sign-up disables submit; onTaskComplete re-enables it whatever the result.
			mSubmitTv.setEnabled(false);
		}
		return super.onTaskStart(taskId, bundle);
	}
	
	@Override
	public Status onTaskInBackground(int taskId, Bundle bundle) {
		Status status;
		if(taskId == TASK_SIGN_IN){
			LoginManager manager = LoginManager.getInstance();
			PackageManager pm = getPackageManager();
			PackageInfo pi = null;
			// Stays "" if the package lookup fails, and becomes the literal "null" if the version
			// name is null.
			String versionName = "";
			try {
				pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
	             if (pi != null) { 
	                   if(pi.versionName == null){
	                	   versionName = "null";
	                   }else{
	                	   versionName = pi.versionName;
	                   }
			    }
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			ReturnData<String> data = manager.sigin(mUsername,mPasswd,versionName);
			status = new Status(data);
		}else if(taskId == TASK_LOGIN) {
			LoginManager manager = LoginManager.getInstance();
			ReturnData<User> data = manager.login(mUsername,mPasswd);
			// Read before the status is checked, but saveLogin runs only when the code is 0.
			mUser = data.getData();
			status = new Status(data);
		}else{
			status = new Status();
		}
		return status;
	}
	
	@Override
	public int onTaskComplete(int taskId, Status status) {
		if(taskId == TASK_SIGN_IN){
			if(status.code != 0){
				showToast(status.msg);
			}else {
				startTask(TASK_LOGIN);
			}
			// Re-enabled right away, so the button is usable again while the chained login is
			// still running.
			mSubmitTv.setEnabled(true);
		}else if(taskId == TASK_LOGIN) {
			if(status.code != 0){
				showToast(status.msg);
			}else {
				saveLogin();
				MyUtil.gotoHomeActivity(this);
				showToast(getString(R.string.sign_in_succ));
				finish();
			}
		}
		return super.onTaskComplete(taskId, status);
	}
	
	/**
	 * 保存登录信息
	 */
	private void saveLogin(){
		mUser.setIsLogined(1);
		// Stores the MD5 hash of the password, not the plain text, then makes this user the
		// application's current user.
		mUser.setPassword(MD5.getMD5Code(mPasswd));
		UserDBManager db = UserDBManager.getUserDBManager(this);
		db.insertUser(mUser);
		BaseApplication.getApplication().setUser(mUser);
	}
}
