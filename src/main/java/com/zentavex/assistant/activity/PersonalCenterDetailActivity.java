/*
 * Shows the logged-in user's profile and lets the user change the avatar, nick, email, mobile
 * number and grade. Each onResume rereads the login user from the application and rebinds the
 * views. Edit actions open dialogs that record the edited TextView in mCurrentTv, then start
 * numbered tasks; onTaskInBackground makes the remote call and onTaskComplete applies the result
 * to the in-memory user, the local user table and the view. The avatar goes from camera or gallery
 * to a crop, then into tempFile, then is uploaded. A mobile change sends randCode by SMS, blocks
 * resending with a 60-second countdown, and on confirm checks the number and code against what was
 * sent.
 */
package com.zentavex.assistant.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.util.RegexUtil;
import com.tools.widget.CustomDialog;
import com.tools.widget.IListDialog;
import com.tools.widget.ILoadingDialog;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.Status;
import com.zentavex.assistant.db.GlobalSharedPreferences;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.assistant.manage.DataManager;
import com.zentavex.assistant.manage.LoginManager;
import com.tools.util.LogUtil;
import com.zentavex.assistant.util.MyUtil;
import com.zentavex.assistant.util.SmsUtil;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.User;
import com.zentavex.iaskuprimarymath.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心-个人信息
 */
public class PersonalCenterDetailActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Countdown length in milliseconds; with the 1000 ms interval used in onTaskComplete, the
	 * resend label counts down once per second for a minute.
	 */
	private static final int millisInFuture = 60 * 1000; 
	private View mView;
	private TextView mLogoutTv,mAgainSendTv;
	private CustomDialog mDialog;
	private BaseApplication app;
	private User user;
	private ILoadingDialog mLoadingDialog;
	private IListDialog mGradeDialog;
	private DisplayImageOptions mOptions;
	private ImageView mUserPicIv, mChangePicIv, mChangeUsernameIv,mChangeEmailIv,mChangePhoneIv;
	private TextView mUserNameTv, mEmailTv, mUserPhoneTv, mRealNameTv,mUserGrade;
	private View mUserGradeGroup;
	/**
	 * Task ids go to startTask and the task callbacks. The request codes below reuse the values 1
	 * to 3, but they are only compared in onActivityResult, so the two sets never meet.
	 */
	private static final int TASK_UPDATE_AVATAR = 1;
	private static final int TASK_UPDATE_USER = 2;
	private static final int TASK_SENS_SMS = 3;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * phone is set only when an SMS is sent, and randCode is regenerated on each click of the
	 * mobile field; the confirm button compares the user's input against both.
	 */
	private String phone,randCode;
	private File tempFile;
	private Bitmap mPhoto;
	/**
	 * resCode starts at "1", which onTaskComplete treats as an other-error reply; only the SMS
	 * task overwrites it.
	 */
	private String avatarPath,resCode = "1";
	private EditText mEditText,mPhoneEditText;
	/**
	 * Identifies which field the open edit dialog targets; both the confirm handler and
	 * onTaskComplete branch on it by reference identity.
	 */
	private TextView mCurrentTv;
	private MyCount mc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.common_user_pic)
				.showImageOnFail(R.drawable.common_user_pic)
				.cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		setContentView(R.layout.personal_center_detail_layout);
		initTitleBar(R.drawable.user_setting,
				R.string.personal_center_setting);
		// One file is shared by the camera output, the crop input and the avatar upload.
		tempFile = new File(Environment.getExternalStorageDirectory().getPath() + "/zentavex_temp.png");
	}
	
	@Override
	protected void onResume() {
		// The user is reread on every resume, so edits made elsewhere appear when returning;
		// initView then finds views and registers listeners again each time.
		app = (BaseApplication) getApplication();
		user = app.getLoginUser();
		initView();
		initData();
		super.onResume();
	}
	private void initView(){
		
		mUserPicIv = (ImageView) findViewById(R.id.personal_detail_user_pic);
		mRealNameTv = (TextView) findViewById(R.id.personal_detail_real_name);
		
		mUserNameTv = (TextView) findViewById(R.id.personal_detail_username);
		mEmailTv = (TextView) findViewById(R.id.personal_detail_email_tv);
		mUserPhoneTv = (TextView) findViewById(R.id.personal_detail_phone_tv);
		
		//用户年级
		mUserGrade = (TextView) findViewById(R.id.personal_grade_text);
		mUserGradeGroup = findViewById(R.id.personal_my_grade);
		
		mChangePicIv = (ImageView) findViewById(R.id.personal_detail_user_pic_change);
		mChangeUsernameIv = (ImageView) findViewById(R.id.personal_detail_username_change);
		mChangeEmailIv = (ImageView) findViewById(R.id.personal_detail_email_change);
		mChangePhoneIv= (ImageView) findViewById(R.id.personal_detail_phone_change);
		mLogoutTv = (TextView) findViewById(R.id.personal_detail_logout);
		mLogoutTv.setOnClickListener(this);
		
		// Edit listeners are attached only when the password is non-empty; otherwise only the
		// logout view responds, and initData labels it with the tourist string.
		if(!user.getPassword().equals("")){
			mUserPicIv.setOnClickListener(this);
			mUserNameTv.setOnClickListener(this);
			mEmailTv.setOnClickListener(this);
			mUserPhoneTv.setOnClickListener(this);
			mUserGradeGroup.setOnClickListener(this);
			mChangePicIv.setOnClickListener(this);
			mChangeUsernameIv.setOnClickListener(this);
			mChangeEmailIv.setOnClickListener(this);
			mChangePhoneIv.setOnClickListener(this);
		}
		
		createProgressDialog();
	}
	
	/**
	 * Built once and reused; onTaskStart shows it and onTaskComplete dismisses it.
	 */
	private void createProgressDialog(){
		if(mLoadingDialog==null){
			ILoadingDialog.Builder builder=new ILoadingDialog.Builder(this);
			mLoadingDialog=builder.create();
		}
	}
	
	protected void showPhotoDialog(){
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		
		View view = getLayoutInflater().inflate(R.layout.personal_update_avatar_dialog, null);
		TextView captureTv = (TextView) view.findViewById(R.id.dialog_capture);
		TextView galleryTv = (TextView) view.findViewById(R.id.dialog_gallery);
		TextView cancelTv = (TextView) view.findViewById(R.id.dialog_cancel);
		
		captureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes into tempFile rather than returning the image, which is why
				// the TAKEPHOTO branch of onActivityResult crops the URI of tempFile.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
			}
		});
		
		galleryTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		});
		
		cancelTv.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		mDialog = builder.setContentView(view).create();
		mDialog.show();
	}
	
	protected void showGradeDialog(){
		IListDialog.Builder builder = new IListDialog.Builder(this);
		//获取R文件中的数组资源
		String[] grades = getResources().getStringArray(R.array.personal_grade_list);
		mGradeDialog = builder
				.setTitle(R.string.personal_grade_update)
				.setItems(grades,
						new IListDialog.OnItemClickListener(){
							@Override
							public void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id){
								dialog.dismiss();
								//详细操作
								saveGrade(position);
							}
						})
				.setNegativeButton(R.string.common_no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
	    mGradeDialog.show();
	}
	
	/**
	 * 保存用户年级
	 */
	private void saveGrade(int position){
		// The grade name goes to the label, and its id is stored as position + 1 (the first item,
		// position 0, is saved as id 1). The default subject is saved together with the grade; no
		// task is started, so this change stays local.
		String[] grades = getResources().getStringArray(R.array.personal_grade_list);
		mUserGrade.setText(grades[position]);
		GlobalSharedPreferences gsp = new GlobalSharedPreferences(this);
        gsp.saveGrade(grades[position], position +1);
        gsp.save(getString(R.string.default_subject),Integer.parseInt(getString(R.string.default_subject_id)),
        		grades[position], position +1);
	}
	
	private void initData() {
		// The avatar is loaded only for a non-empty path; otherwise the layout's default image
		// remains.
		String path = MyUtil.getUserAvatar(user.getAvatar());
		if (!"".equals(path)) {
			mImageLoader.displayImage(path, mUserPicIv, mOptions);
		}
		// An empty real name falls back to the nick, so the header is never blank when a nick
		// exists.
		mRealNameTv.setText("".equals(user.getRealName()) ? user.getNick() : user.getRealName());
		mUserNameTv.setText(user.getNick());
		mEmailTv.setText(user.getEmail());
		mUserPhoneTv.setText(user.getMobile());
		mUserGrade.setText(app.getGrade().getName());
		if(user.getPassword().equals(""))
			mLogoutTv.setText(R.string.personal_center_tourist);
		else
			mLogoutTv.setText(R.string.personal_center_logout);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Camera results are checked by resultCode, because that intent returns no data; gallery
		// and crop results are checked only for non-null data, which is null when the user backs
		// out.
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
			if (resultCode == RESULT_OK) {
				// Both sources are cropped to a 150 by 150 square.
				cropPhoto(Uri.fromFile(tempFile), 150);
			}
			break;
			
		case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
			if (data != null) {
				// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
				cropPhoto(data.getData(), 150);
			}
			break;
		case PHOTO_REQUEST_CUT:// 返回的结果
			if (data != null) {
				setPicToView(data);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 * @param size 输出图片边长
	 */
	private void cropPhoto(Uri uri, int size) {
		// With return-data set to true, the cropped bitmap comes back in the result extras under
		// "data", which setPicToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);// 输出图片大小
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	private void setPicToView(Intent picdata) {
		Bundle bundle = picdata.getExtras();
		if (bundle != null) {
			// Kept in a field so onTaskComplete can show it on success or recycle it on failure.
			mPhoto = bundle.getParcelable("data");
			if (saveTempFile(mPhoto)) {
				startTask(TASK_UPDATE_AVATAR);
			}
		}
	}
	
	/**
	 * Returns false for a null bitmap or when tempFile cannot be opened; otherwise true. The
	 * boolean from compress is not checked, so a failed encode still counts as saved.
	 */
	private boolean saveTempFile(Bitmap photo) {
		if(photo != null){
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(tempFile));
				photo.compress(Bitmap.CompressFormat.PNG, 85, bos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}finally {
				if(bos != null){
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return photo != null;
	}
	
	@Override
	public int onTaskStart(int taskId, Bundle args) {
		mLoadingDialog.show();
		LogUtil.d("============LoadingDialog.show");
		return super.onTaskStart(taskId, args);
	}
	
	@Override
	public Status onTaskInBackground(int taskId, Bundle args) {
		Status status = null;
		switch (taskId) {
		case TASK_UPDATE_AVATAR:
			LoginManager lm = LoginManager.getInstance();
			ReturnData<String> ret = lm.updateAvatar(tempFile);
			// Stored for updateLocalUser, which runs in onTaskComplete after a successful upload.
			avatarPath = ret.getData();
			status = new Status(ret);
			break;
		case TASK_UPDATE_USER:
			DataManager dm = DataManager.getInstance();
			String type  = args.getString("type");
			String value  = args.getString("value");
			
			// Reuses the ret variable declared in the avatar case; switch cases share one scope,
			// so it is assigned here before use.
			ret = dm.updateUser(type,value);
			status = new Status(ret);
			break;
		case TASK_SENS_SMS://发送验证码
			try {
				// The server's res_code becomes resCode. Any exception, including unparsable JSON
				// or a missing key, sets "-1". The Status here is fixed at -1, because
				// onTaskComplete decides this task by resCode alone.
				String retJson = SmsUtil.sendSms(phone,randCode);
				JSONObject jsonObject = new JSONObject(retJson);
				Log.i("smslog", retJson);
				resCode = jsonObject.get("res_code").toString(); 
			} catch (Exception e) {
				resCode="-1";
				e.printStackTrace();
			}
			status = new Status(-1);
			break;
		default:
			status = new Status(0);
			break;
		}
		return status;
	}
	
	@Override
	public int onTaskComplete(int taskId, Status status) {
		mLoadingDialog.dismiss();
		LogUtil.d("============mLoadingDialog.dismiss");
		switch (taskId) {
		case TASK_UPDATE_AVATAR:
			// A positive code means failure and carries a message to show; zero or below is
			// success.
			if (status.code > 0) {
				showToast(status.msg);
				mPhoto.recycle();
			}else{
				updateLocalUser();
			}
			break;
		case TASK_UPDATE_USER:
			if(status.code > 0){
				showToast(status.msg);
			}else{
				// This local user shadows the field, which was read at the last onResume.
				User user = BaseApplication.getApplication().getLoginUser();
				UserDBManager manager = UserDBManager.getUserDBManager(getApplicationContext());
				Map<String, String> map = new HashMap<String, String>();
				String field="";
				// For the mobile dialog, mEditText holds the verification code, so the mobile
				// branch below replaces value with the number field.
				String value=mEditText.getText().toString();
				
				if(mCurrentTv == mUserNameTv){
					mIsModifyUser=true;
					field = "nick";
					user.setNick(mEditText.getText().toString());
				}else if(mCurrentTv == mEmailTv){
					field = "email";
					user.setEmail(mEditText.getText().toString());
				}else if( mCurrentTv == mUserPhoneTv){
					field = "mobile";
					user.setMobile(mPhoneEditText.getText().toString());
					value=mPhoneEditText.getText().toString();
				}else if( mCurrentTv == mUserGrade){
					field = "grade";
				}
				// The map holds exactly one column keyed by field, and the label is updated with
				// the same value that was stored.
				map.put(field, value);
				manager.updateUser(map, user.getUid());
				mCurrentTv.setText(value);
			}
			break;
		case TASK_SENS_SMS:
			// "0" means the SMS was sent: the resend view is disabled until MyCount.onFinish
			// enables it again. "-1" is the exception path of the background task; any other code
			// is a server-side error.
			if (resCode.equals("0")) {
				showToast(getString(R.string.find_password_success));
				mAgainSendTv.setEnabled(false);
				mc = new MyCount(millisInFuture, 1000);
				mc.start();
			} else if (resCode.equals("-1")) {
				showToast(getString(R.string.login_fail));
			} else {// 其他错误
				showToast(getString(R.string.set_password_err2));
			}
			break;
		default:
			break;
		}
		return super.onTaskComplete(taskId, status);
	}
	
	@Override
	protected void onStop() {
		// Dialogs are dismissed when the activity stops, so none stays showing while it is not
		// visible.
		if(mLoadingDialog!=null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
		if(mDialog!=null && mDialog.isShowing())
			mDialog.dismiss();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks no longer update mAgainSendTv after the activity is
		// destroyed.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}
	

	/**
	 * Puts the new avatar path on the in-memory user and in the photo column of the local table.
	 * The disk-cache entry for that URL is removed so a later load fetches the new image, and the
	 * view shows the cropped bitmap directly without a download.
	 */
	private void updateLocalUser(){
		BaseApplication app = BaseApplication.getApplication();
		User user = app.getLoginUser();
		user.setAvatar(avatarPath);
		ContentValues values = new ContentValues();
		values.put("photo", avatarPath);
		UserDBManager db = UserDBManager.getUserDBManager(this);
		db.update(values, "uid=?", new String[]{user.getUid()+""});
		mImageLoader.getDiskCache().remove(MyUtil.getUserAvatar(avatarPath));
		mUserPicIv.setImageBitmap(mPhoto);
		mIsModifyUser=true;
		LogUtil.d("modifyUser=>"+mIsModifyUser);
	}
    
    private void showEditDialog(TextView tv){
    	mCurrentTv = tv;
    	final CustomDialog.Builder builder = new CustomDialog.Builder(this);
    	if(mCurrentTv==mUserPhoneTv){
    		// A running countdown is cancelled, because this dialog inflates a new resend view and
    		// the old timer would keep writing to the previous one.
    		if(mc!=null)
    		mc.cancel();
    		mView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.change_mobile, null);
    		mPhoneEditText=(EditText) mView.findViewById(R.id.changemobile_phone);
    		mAgainSendTv=(TextView) mView.findViewById(R.id.changemobile_again);
    		mEditText=(EditText) mView.findViewById(R.id.changemobile_randcode);
    		mAgainSendTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//验证手机号规则
					if(!RegexUtil.checkPhone(mPhoneEditText.getText().toString().trim()))
						showToast(getString(R.string.phone_error));
					// 和旧手机进行比较
					else if(mPhoneEditText.getText().toString().trim().equals(mCurrentTv.getText()))
						showToast(getString(R.string.personal_center_phone_err)); // 新旧手机不能一样
					else{
						phone=mPhoneEditText.getText().toString().trim();
						startTask(TASK_SENS_SMS);
					}
				}
			});
    	}else if(mCurrentTv==mUserNameTv){
    		// Nick uses its own layout, prefilled with the current nick; any other field gets a
    		// plain EditText prefilled with its current text.
    		mView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.change_username, null);
    		mEditText=(EditText) mView.findViewById(R.id.changeusername);
    		mEditText.getEditableText().append(mCurrentTv.getText());
    	}
    	else{
    		mEditText = new EditText(this);
        	mEditText.getEditableText().append(mCurrentTv.getText());
    		mView=mEditText;
    	}
    	
    	mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Updates the builder's empty-text state on every change; for the mobile dialog
				// this watches the code field, not the number field.
				builder.textIsEmpty("".equals(s.toString()));
			}
		});
    	
    	mDialog = builder.setTitle(getString(R.string.personal_update)+tv.getHint())
				.setMessageView(mView)
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								
								// Validates by field and returns without starting a task when a
								// check fails; only a passing value is sent as a type and value
								// pair to TASK_UPDATE_USER.
								String value = mEditText.getText().toString();
								String field = "";//字段
								if(mCurrentTv == mUserNameTv)
									field = "nick";
								else if(mCurrentTv == mEmailTv){
									field = "email";
									if(!RegexUtil.checkEmail(value)){
										showToastLong(getString(R.string.email_error));
										return;
									}
								}
								else if(mCurrentTv == mUserPhoneTv){
									field = "mobile";
									value = mPhoneEditText.getText().toString().trim();//手机号
									//验证手机号规则
									if(!RegexUtil.checkPhone(value)){
										showToastLong(getString(R.string.phone_error));
										return;
									}
									else if(!value.equals(phone) || !mEditText.getText().toString().trim().equals(randCode))
									{
										showToastLong(getString(R.string.set_password_err));
										return;
									}
								}
								else if(mCurrentTv==mUserGrade)
									field = "grade_id";
								Bundle b = new Bundle();
								b.putString("type", field);
								b.putString("value", value);
								startTask(TASK_UPDATE_USER,b);
								dialog.dismiss();
							}
						}).create();
    	// Sets the initial empty state from the prefilled text, since the watcher only fires on
    	// later edits.
    	builder.textIsEmpty("".equals(mEditText.getText().toString()));
		mDialog.show();
    }

	@Override
	public void onClick(View v) {

		if(v == mLogoutTv){
			MyUtil.logout(this);
		}else if(v == mUserPicIv || v == mChangePicIv){
			showPhotoDialog();
		}else if(v == mUserGradeGroup){
			//用户年级
			showGradeDialog();
		}else if(v == mUserNameTv || v == mChangeUsernameIv){
			//用户名
			showEditDialog(mUserNameTv);
		}else if(v == mEmailTv || v == mChangeEmailIv){
			//电子邮箱
			showEditDialog(mEmailTv);
		}else if (v==mUserPhoneTv || v==mChangePhoneIv){
			//手机号
			randCode=SmsUtil.createRandCode();
			showEditDialog(mUserPhoneTv);
		}else if(v == mChangePicIv){
			showPhotoDialog();
		}
	}
	
	/**
	 * 发送验证码后的倒计时
	 * 
	 */
	class MyCount extends CountDownTimer {
		
		/**
		 * The constructor styles the resend view as inactive as soon as the timer is built;
		 * onFinish restores the active look and re-enables it.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mAgainSendTv.setTextColor(getResources().getColor(com.zalmeto.androidlib.R.color.gray));
			mAgainSendTv.setBackgroundResource(R.drawable.findpassword_shape);
		}

		@Override
		public void onFinish() {
			mAgainSendTv.setBackgroundResource(R.drawable.personcenter_shape2);
			mAgainSendTv.setTextColor(Color.parseColor("#32b3e2"));
			mAgainSendTv.setText(getString(R.string.personal_center_phone_again));
			mAgainSendTv.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, truncated: 45,300 ms remaining displays 45 followed by the
			// suffix string.
			mAgainSendTv.setText(millisUntilFinished / 1000 + getString(R.string.set_password_again2));
		}
	}
	
}
