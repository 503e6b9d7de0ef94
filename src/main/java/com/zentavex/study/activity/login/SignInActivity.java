/*
 * Runs a phone-number registration screen: the user enters a number, asks for an SMS code, types a
 * password and the code, and submits. onClick routes each tapped view, and validates input before
 * sendSmsCode or register posts a form through HttpClient with a callback object built on this
 * activity. A ContentObserver registered in onCreate and removed in onDestroy watches the SMS
 * store and copies a four-character code from a matching unread inbox message into the code field.
 * saveUserDetail stores the returned user and token in the application and opens
 * InvitationActivity, whose OK result finishes this screen with OK as well.
 */
package com.zentavex.study.activity.login;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.util.DeviceInfo;
import com.zentavex.study.util.EventTracker;
import com.zentavex.study.util.UsernameValidator;
import com.tools.util.LogUtil;
import com.tools.util.MD5;
import com.tools.util.RegexUtil;
import com.tools.widget.ILoadingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the user type in the register form; it is both the initial value of userType and the
     * only value the shown handlers ever assign to it.
     */
    public static final int USER_TYPE_STUDENT = 2;
    private EditText usernameEdit, passwordEdit, codeEdit;
    private TextView backView, studentTypeView, teacherTypeView;
    TextView completeView;
    private TextView agreeView;
    private TextView conditionsView;
    TextView getCodeView, timeView;
    private int userType = USER_TYPE_STUDENT;
    private String code;
    /**
     * Filled from the inputs by onClick; saveUserDetail later hashes password and stores username,
     * so it gives correct results only after onClick has set these fields.
     */
    String username, password;
    Dialog loadingDialog;
    private int fromSource = 0;
    private boolean agreed = true;
    private SmsObserver smsObserver;
    int countdownSeconds = 59;
    Runnable countdownRunnable = new CountdownRunnable(this);
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_layout);
        fromSource = getIntent().getIntExtra("From", 0);
        smsObserver = new SmsObserver(new Handler());
        // Registered with notifyForDescendants set to true, so a change to any URI under the SMS
        // root, inbox rows included, triggers SmsObserver.onChange; onDestroy unregisters this
        // same instance.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Read before initViews runs, because initViews uses phoneNumber to prefill the username
        // field; a null or empty number leaves that field as the layout defines it.
        phoneNumber = telephonyManager.getLine1Number();
        initViews();
        // The dialog cannot be dismissed by the back key or by touching outside it, so whatever
        // code shows it must also dismiss it.
        loadingDialog = new ILoadingDialog.Builder(this).setMessage(R.string.operator_loading).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    private void initViews() {
        backView = (TextView) this.findViewById(R.id.sigin_back_tv);
        completeView = (TextView) this.findViewById(R.id.sigin_complete_tv);
        studentTypeView = (TextView) this.findViewById(R.id.sigin_type_student_tv);
        teacherTypeView = (TextView) this.findViewById(R.id.sigin_type_teacher_tv);
        usernameEdit = (EditText) this.findViewById(R.id.signin_username);
        codeEdit = (EditText) this.findViewById(R.id.signin_code);
        passwordEdit = (EditText) this.findViewById(R.id.signin_passwd);
        getCodeView = (TextView) this.findViewById(R.id.signin_getcode);
        conditionsView = (TextView) this.findViewById(R.id.signin_conditions);
        agreeView = (TextView) this.findViewById(R.id.signin_agreen_tv);
        timeView = (TextView) this.findViewById(R.id.signin_time);
        usernameEdit.setHintTextColor(this.getResources().getColor(R.color.gray_user));
        codeEdit.setHintTextColor(this.getResources().getColor(R.color.gray_user));
        passwordEdit.setHintTextColor(this.getResources().getColor(R.color.gray_user));
        final int usernameLength=usernameEdit.getText().toString().length();
        final int passwordLength = passwordEdit.getText().toString().length();
        // Puts the cursor at the end of any text the layout already placed in the fields.
        usernameEdit.setSelection(usernameLength);
        passwordEdit.setSelection(passwordLength);
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // 去掉号码前的+86
            String number = phoneNumber.startsWith("+86") ? phoneNumber.substring(3) : phoneNumber;
            // A number such as "+86" followed by digits loses its first three characters; any
            // other number is used unchanged, and the cursor is moved to its end.
            usernameEdit.setText(number);
            usernameEdit.setSelection(number.length());
        }
        backView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        studentTypeView.setOnClickListener(this);
        teacherTypeView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        conditionsView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sigin_back_tv) {
            finish();

        } else if (id == R.id.signin_agreen_tv) {// 协议是否同意

            // agreed starts as true, so the first tap marks the terms as not accepted, and each
            // tap swaps both the flag and the background image.
            if (agreed) {
                agreed = false;
                agreeView.setBackgroundResource(R.drawable.user_not_agree);
            } else {
                agreed = true;
                agreeView.setBackgroundResource(R.drawable.user_agree);
            }

        } else if (id == R.id.signin_getcode) {
            username = usernameEdit.getText().toString().trim();

            // The SMS code request is sent only for a username that passes the same check used at
            // submit time; otherwise only the error toast is shown.
            if (!UsernameValidator.checkUsername(username)) {
                showToast(getString(R.string.username_error));
            } else {
                sendSmsCode(username);
            }

        } else if (id == R.id.sigin_type_student_tv) {
            userType = USER_TYPE_STUDENT;
            studentTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type_choose, 0, 0, 0);
            teacherTypeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type, 0, 0, 0);
        } else if (id == R.id.sigin_complete_tv) {
            EventTracker.onEvent(this, "event_regist");
            username = usernameEdit.getText().toString().trim();

            password = passwordEdit.getText().toString().trim();
            code = codeEdit.getText().toString().trim();
            // All four checks run even after one fails, so a single toast can list every problem
            // at once.
            String message = "";

            if (!UsernameValidator.checkUsername(username)) {
                message = getString(R.string.username_error);
            }
            if (!RegexUtil.checkPasswd(password)) {
                // A newline is added only when an earlier check already failed, so the toast has
                // one error per line and no leading blank line; for example, a bad username plus
                // an empty code gives username_error, a newline, then code_error.
                message = "".equals(message) ? "" : message + "\n";
                message = message + getString(R.string.passwd_error);
            }
            if (code.equals("")) {
                message = "".equals(message) ? "" : message + "\n";
                message = message + getString(R.string.code_error);
            }

            if (!agreed) {
                message = "".equals(message) ? "" : message + "\n";
                message = message + getString(R.string.no_agree);
            }
            if (!"".equals(message)) {
                showToast(message);
            } else {
                // register is reached only when message is still empty, that is, when all four
                // checks passed.
                register(username, password, code);
            }

        } else if (id == R.id.signin_conditions) {
            Intent intent = new Intent(SignInActivity.this, ConditionsActivity.class);
            startActivity(intent);
        }
    }

    private void register(String username, String password, String verificationCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.USERNAME, username);
        // The entered phone number is sent both as the username and as the mobile number.
        params.put(ParamKeys.MOBILE, username);
        params.put(ParamKeys.PASSWORD, password);
        params.put(ParamKeys.CODE, verificationCode);
        params.put(ParamKeys.USER_TYPE, userType + "");
        params.put(ParamKeys.GRADE_ID, BaseApplication.getApplication().getGrade().getId() + "");
        // When a user is already stored, the form also carries the stored UID, and the stored
        // grade replaces the grade taken from getGrade just above.
        if (application.getShareBooleanValues(AppConstants.HAS_STORED_USER)) {
            params.put(ParamKeys.UID, application.getShareIntValues(AppConstants.UID) + "");
            params.put(ParamKeys.GRADE_ID, application.getShareIntValues(AppConstants.GRADE_ID) + "");
        }
        // The type token tells HttpClient which model type to parse the response into before it
        // reaches RegisterCallback.
        Type modelType = new RegisterTypeToken(this).getType();
        HttpClient.sendRequest(this, ApiUrls.REGISTER, new RegisterCallback(this), modelType, params);
    }

    private void sendSmsCode(String username) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.PHONE, username);
        Type modelType = new SmsCodeTypeToken(this).getType();
        HttpClient.sendRequest(this, ApiUrls.SEND_CODE, new SmsCodeCallback(this), modelType, params);
    }

    class SmsObserver extends ContentObserver {
        private Cursor cursor = null;

        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Selects unread (read = 0) inbox messages from one fixed sender address, newest first
            // by descending _id.
            String[] select = new String[]{"_id", "address", "read", "body"};
            String[] where = new String[]{"10690000000000", "0"};
            // managedQuery ties the cursor to this activity's lifecycle.
            cursor = managedQuery(Uri.parse("content://sms/inbox"), select, " address=? and read=?", where, "_id desc");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("read", "1");
                    cursor.moveToNext();
                    // Only the first row, the newest matching message, is examined.
                    if (cursor.moveToFirst()) {
                        int index_Body = cursor.getColumnIndex("body");
                        // The body must contain a fixed marker text before any code is taken from
                        // it.
                        if (cursor.getString(index_Body).contains("示例学习")) {
                            int index_SmsBody = cursor.getColumnIndex("body");
                            String smsbody = cursor.getString(index_SmsBody);
                            // If the body holds no four-character run, getDynamicPassword returns
                            // "", so the code field is cleared.
                            codeEdit.setText(getDynamicPassword(smsbody));
                        }
                    }
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
        }
    }

    /**
     * 动态密码
     */
    public static String getDynamicPassword(String str) {
        // The character class includes the dot, so runs such as "1.23" count as four characters
        // too.
        Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        // Scans every run of digits and dots and keeps the last one that is exactly four long; for
        // "code 12 3456 then 7890", "12" is skipped and "3456" is replaced by "7890", which is
        // returned.
        while (m.find()) {
            if (m.group().length() == 4) {
                System.out.print(m.group());
                dynamicPassword = m.group();
            }
        }
        return dynamicPassword;
    }

    /**
     * Posts the account and password, plus device descriptors and a device token, to
     * ApiUrls.LOGIN, and LoginCallback receives the parsed response.
     */
    final void login(String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        String deviceToken = AppUtil.getDeviceToken(this);

        params.put(ParamKeys.ACCOUNT, username);
        params.put(ParamKeys.PASSWORD, password);
        params.put("source_device", "android");

        params.put("soft_version", DeviceInfo.getVersion(this));
        params.put("resolution", DeviceInfo.getDisplays(this));
        params.put("imei", DeviceInfo.getIMEI(this));
        params.put("system_version", DeviceInfo.getSysVersion());
        params.put("device", DeviceInfo.getMobilType());
        params.put("device_token", deviceToken);
        params.put("app_type", DeviceInfo.getPackage(this));
        Type modelType = new LoginTypeToken(this).getType();
        HttpClient.sendRequest(this, ApiUrls.LOGIN, new LoginCallback(this), modelType, params);
    }

    void saveUserDetail(UserDetail detail) {
        // The full detail is stored first, under the key "userdetail", and the in-memory copy is
        // then adjusted.
        DataStore.saveData("userdetail", detail, this); // 保存整个UserDeail
        User user = detail.getUser();
        if (user != null) {
            LogUtil.d(user.toString());
            // The MD5 hash of the password field is stored on the user object, and the same hash
            // is saved in shared values below.
            user.setPassword(MD5.getMD5Code(password));
            user.setIsLogined(1);
            detail.setUser(user);
            application.setShareValues(AppConstants.UID, user.getUid());
        }

        application.setUserDetail(detail);
        application.setShareValues(AppConstants.USERNAME, username);
        application.setShareValues(AppConstants.PASSWORD, MD5.getMD5Code(password));
        LogUtil.d("--login-- " + detail);

        Token token = detail.getToken();
        // The application token is replaced only when the response carries one, so a missing token
        // leaves the earlier one in place.
        if (token != null) {
            application.setToken(token);
        }
        coinFinish();
    }

    public void coinFinish() {

        Intent intent = new Intent(SignInActivity.this, InvitationActivity.class);
        // Request code 1 does not matter in practice, because onActivityResult acts on any OK
        // result whatever the request code.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Passes the OK result back to the caller, so the screen that opened sign-in can tell
            // that this flow completed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key runs the same path as the on-screen back view, which calls finish.
            backView.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsObserver);
    }
}
