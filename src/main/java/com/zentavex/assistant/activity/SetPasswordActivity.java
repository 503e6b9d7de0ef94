/*
 * Resets a forgotten password through a code sent by SMS, then signs the user in with the new
 * password. onCreate makes a random code, reads the phone, uid and username from the intent, shows
 * the phone with its middle digits masked, and sends the code at once. The submit handler compares
 * the typed code with the stored one and checks the password format, then runs the reset task. A
 * successful reset chains a login task, which stores the user locally and opens the home screen.
 * The resend button stays locked for a 60-second countdown after each successful send.
 */
package com.zentavex.assistant.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tools.util.MD5;
import com.tools.util.RegexUtil;
import com.tools.widget.ILoadingDialog;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.Status;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.assistant.manage.FindPwdManager;
import com.zentavex.assistant.manage.LoginManager;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.assistant.util.SmsUtil;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.User;
import com.zentavex.iaskuprimarymath.R;

import org.json.JSONObject;

/**
 * 重设密码
 */
public class SetPasswordActivity extends MyBaseActivity{
	
	/**
	 * Task ids that startTask passes into onTaskStart, onTaskInBackground and onTaskComplete, so
	 * each callback can tell which job it is handling.
	 */
	private static final int TASK_SET_NEWPWD = 1;//设置新密码
	private static final int TASK_LOGIN = 2;//登录 
	private static final int TASK_SENS_SMS =3;//发送短息
	//倒计时
	private static final int millisInFuture = 60000;
	
	private TextView mSubmitTv;
	private EditText mMobileEt;
	private EditText mRandCodeEt;
	private EditText mNewPwdEt;
	private Dialog mDialog;
	private TextView mAgainSendTv;
	private MyCount mc;
	
	/**
	 * Masked form of phone, e.g. "12345678901" becomes "123****8901".
	 */
	private String mPhone;//找回密码手机号码隐藏中间四位
	private String mRandCode;
	private String mNewPwd;
	/**
	 * Created once in onCreate, so every resend delivers this same code.
	 */
	private String randCode;
	private String phone;
	/**
	 * Outcome of the last SMS send: the server's res_code, or "-1" when sending or parsing threw.
	 * It starts at "1" and is read in onTaskComplete.
	 */
	private String resCode ="1";//短息发送以后返回的Code
	
	private String username; //用户登录名
	private int uid;
	/**
	 * Login result kept from the background task so that saveLogin can read the returned user.
	 */
	private ReturnData<User> mData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password_layout);
		this.randCode = SmsUtil.createRandCode();//生成随机验证码
		this.phone = getIntent().getStringExtra("phone");
		// uid falls back to 0 when the extra is absent.
		this.uid = getIntent().getIntExtra("uid",0);
		this.username =  getIntent().getStringExtra("username");
		initTitleBar(R.string.set_password_string);
		initViews();
		startTask(TASK_SENS_SMS);
	}
	
	private void initViews(){
		mMobileEt = (EditText)findViewById(R.id.setpassword_mobile);
		mRandCodeEt = (EditText)findViewById(R.id.setpassword_randcode);
		mNewPwdEt = (EditText)findViewById(R.id.setpassword_newpwd);
		mSubmitTv = (TextView)findViewById(R.id.setpassword_submit);
		mAgainSendTv = (TextView)findViewById(R.id.setpassword_again);
		
		// Needs a non-null phone of at least 7 characters, otherwise substring throws; the first 3
		// characters and everything from index 7 on stay visible.
		String phone1 = phone.substring(0, 3);
		String phone2 = phone.substring(7);
		this.mPhone = phone1 + "****" + phone2;
		
		mMobileEt.setText(mPhone);
		
		mAgainSendTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startTask(TASK_SENS_SMS);
			}
		});
		
		mSubmitTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed input must match randCode exactly, including case.
				mRandCode = mRandCodeEt.getText().toString().trim();
				//输入的验证码是否一致
				if(randCode.equals(mRandCode)){
					//验证密码格式是否正确
					mNewPwd = mNewPwdEt.getText().toString().trim();
					if(!RegexUtil.checkPasswd(mNewPwd)){
						showToast(getString(R.string.passwd_error));
					}else{
						startTask(TASK_SET_NEWPWD);
					}
				}else{
					showToast(getString(R.string.set_password_err));
				}
			}
		});
		
		// The loading dialog is shown only for the set-new-password task.
		mDialog = new ILoadingDialog.Builder(this)
		.setMessage(R.string.set_password_loading)
		.create();
	}
	
	@Override
	public int onTaskStart(int taskId, Bundle bundle) {
		if(taskId == TASK_SET_NEWPWD){
			mDialog.show();
		}
		// Submit is disabled for every task, including the SMS send, until onTaskComplete turns it
		// back on.
		mSubmitTv.setEnabled(false);
		return super.onTaskStart(taskId, bundle);
	}

	@Override
	public Status onTaskInBackground(int taskId, Bundle bundle) {
		Status status;
		if(taskId == TASK_SET_NEWPWD){
			FindPwdManager manager = FindPwdManager.getInstance();
			// Resets by uid, not by phone; mNewPwd was set by the submit handler before the task
			// started.
			ReturnData<String> data = manager.resetNewPwdByUID(uid, mNewPwd);
			status = new Status(data);
		}else if(taskId == TASK_LOGIN) {
			LoginManager manager = LoginManager.getInstance();
			// Logs in with the new plain-text password just set, so the reset must succeed before
			// this runs.
			mData = manager.login(username, mNewPwd);
			status = new Status(mData);
		}else if(taskId == TASK_SENS_SMS){//发送验证必短信
			try {
				String  retJson= SmsUtil.sendSms(phone,randCode);
				// Any exception here, whether from the network, bad JSON or a missing res_code,
				// ends in the catch and gives resCode "-1".
				JSONObject json = new JSONObject(retJson);
				Log.i("smslog", retJson);
				resCode = json.get("res_code").toString();
			} catch (Exception e) {
				resCode ="-1";
				e.printStackTrace();
			}
			// The SMS result travels back through resCode rather than through the Status.
			status = new Status();
		}else {
			status = new Status();
		}
		return status;
	}
	
	@Override
	public int onTaskComplete(int taskId, Status status) {
		mSubmitTv.setEnabled(true);
		if(taskId == TASK_SET_NEWPWD){
			mDialog.dismiss();
			if(status.code != 0){
				showToast(status.msg);
			}else {
				// Even with code 0, an empty msg counts as failure; only a non-empty msg goes on
				// to login.
				if(status.msg.equals("")){
					showToast(getString(R.string.find_password_err3));
				}else { //登录到首页
					startTask(TASK_LOGIN);
				}
			}
		}else if(taskId == TASK_LOGIN) {
			if(status.code != 0){
				showToast(status.msg);
			}else {
				// The user is saved before the home screen opens and this activity finishes.
				saveLogin();
				MyUtil.gotoHomeActivity(this);
				showToast(getString(R.string.login_succ));
				finish();
			}
		}else if(taskId == TASK_SENS_SMS){//发送验证码结束
			// Only "0" starts the countdown; "-1" means a local failure and any other value is a
			// server-side error.
			if(resCode .equals("0")){
				showToast(getString(R.string.find_password_success));
				mAgainSendTv.setEnabled(false);
				// 60000 ms in 1000 ms steps gives about 60 label updates.
				mc = new MyCount(millisInFuture,1000);
				mc.start();
			}else if(resCode .equals("-1")){
				showToast(getString(R.string.login_fail));
			}else{
				showToast(getString(R.string.set_password_err2));
			}
		}
		return super.onTaskComplete(taskId, status);
	}
	
	/**
	 * 保存登录信息
	 */
	private void saveLogin(){
		User user = mData.getData();
		// Stores the MD5 hash of the new password, not the plain text, marks the user as logged in
		// and publishes the user to the application.
		user.setPassword(MD5.getMD5Code(mNewPwd));
		user.setIsLogined(1);
		UserDBManager db = UserDBManager.getUserDBManager(this);
		db.insertUser(user);
		BaseApplication.getApplication().setUser(user);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops later ticks from touching the views of a destroyed activity.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * The constructor greys out the resend button, each tick shows the seconds left, and onFinish
	 * restores its look and re-enables it.
	 */
	class MyCount extends CountDownTimer{

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mAgainSendTv.setTextColor(getResources().getColor(
					com.zalmeto.androidlib.R.color.gray));
			mAgainSendTv.setBackgroundResource(R.drawable.findpassword_shape);
		}

		@Override
		public void onFinish() {// 计时完毕
			mAgainSendTv.setBackgroundResource(R.drawable.findpassword_shape2);
			mAgainSendTv.setTextColor(getResources().getColor(
					com.zalmeto.androidlib.R.color.black));
			mAgainSendTv.setText(getString(R.string.set_password_again)); 
			mAgainSendTv.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division, so 59500 ms shows as 59 followed by the suffix string.
			mAgainSendTv.setText(millisUntilFinished / 1000
					+ getString(R.string.set_password_again2));
		}
	}
}
