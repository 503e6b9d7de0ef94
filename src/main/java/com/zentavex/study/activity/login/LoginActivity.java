/*
 * Signs a user in by account and password, as a guest, or through QQ, then routes to the next
 * screen. onCreate reads the launch "From" extra into fromSource, prefills the username from the
 * device line number, creates the QQAuth instance and loads or generates the device token before
 * any request can use it. handleUserDetail stores a returned UserDetail, the hashed password and
 * the token, then calls navigateAfterLogin. That method either opens grade/subject choice under
 * request code 2 or writes grade and subject preferences and finishes. onActivityResult resumes
 * after registration and after that choice. fromSource decides what finishing does and whether
 * back exits the app.
 */
package com.zentavex.study.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.util.DeviceInfo;
import com.zentavex.study.util.EventTracker;
import com.zentavex.study.util.SubjectHelper;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tools.util.LogUtil;
import com.tools.util.MD5;
import com.tools.util.RegexUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView backView;

    /** 登录 */
    private TextView submitView;

    /** 用户名 登录邮箱 */
    private EditText usernameEdit;

    /** 密码 */
    private EditText passwordEdit;

    /** 注册 */
    private TextView registerView;

    /** 游客登录 */
    private TextView touristView;

    /** 忘记密码 */
    private TextView forgetPasswordView;

    /** qq登录 */
    private TextView qqLoginView;

    /**
     * Read once in onCreate; a null or empty value leaves the username field as it is.
     */
    private String phoneNumber;

    /** SIGN IN : 1 */
    public static final int REQUEST_SIGN_IN = 1;

    public static final int REQUEST_CODE_DEFAULT = 10;

    /**
     * 来自页面的标志(默认 0)
     */
    private int fromSource = 0;

    private final int defaultValue = 200;

    /**
     * Generated on the first run and saved under "deviceTokens" along with DEVICE_TOKEN_SAVED.
     * Later launches reuse the saved value, and every login request sends it.
     */
    String deviceToken;

    // QQ登录FLAG
    public QQAuth qqAuth;
    // QQ登录接口
    private UserInfo qqUserInfo;

    /**
     * All start null; submitRegistration sends whatever they hold, so they must be filled before
     * it runs.
     */
    String phone = null, nickname = null, avatarUrl = null, sex = null;

    /** 双击退出程序 */
    // 最后按键点击的时间
    long lastBackTime = 0;

    Handler handler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout_new);

        fromSource = getIntent().getIntExtra("From", 0);
        TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
        phoneNumber = tm.getLine1Number();

        qqAuth = QQAuth.createInstance(getString(R.string.qqappid), this.getApplicationContext());
        initViews();
        if (!app.getShareBooleanValues(AppConstants.DEVICE_TOKEN_SAVED)) {
            deviceToken = AppUtil.getDeviceToken(this);
            app.setShareValues("deviceTokens", deviceToken);
            app.setShareValues(AppConstants.DEVICE_TOKEN_SAVED, true);
        } else {
            deviceToken = app.getShareValues("deviceTokens");
        }
        initLoadingDialog();
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.user_login_back_tv);
        submitView = (TextView) findViewById(R.id.login_submit);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        passwordEdit = (EditText) findViewById(R.id.login_passwd);
        registerView = (TextView) findViewById(R.id.login_reg);
        touristView = (TextView) findViewById(R.id.tourist_login);
        forgetPasswordView = (TextView) findViewById(R.id.login_forget_password);
        qqLoginView = (TextView) findViewById(R.id.qq_login_tv);
        usernameEdit.setHintTextColor(getResources().getColor(R.color.gray_b3));
        passwordEdit.setHintTextColor(getResources().getColor(R.color.gray_b3));
        submitView.setOnClickListener(this);
        usernameEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        registerView.setOnClickListener(this);
        touristView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);

        // Puts the cursor at the end of any restored text; the prefill below moves it again.
        usernameEdit.setSelection(usernameEdit.getText().toString().length());
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // Drops a leading "+86", e.g. "+8612345" becomes "12345"; numbers without the prefix
            // are used unchanged.
            String oldNumber = phoneNumber.startsWith("+86") ? phoneNumber.substring(3) : phoneNumber;
            usernameEdit.setText(oldNumber);
            usernameEdit.setSelection(oldNumber.length());
        }
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    @Override
    public void onClick(View view) {
        if (view == submitView) {
            Log.d("devtag_b","curent1 =    "+System.currentTimeMillis());
            EventTracker.onEvent(this, "event_login");
            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            // Collects both problems joined by a newline, so one toast can report an empty
            // username and a rejected password together.
            String errorMsg = "";
            if (username.length() == 0) {
                errorMsg = getString(R.string.login_hint_phone_email);
            }
            if (!RegexUtil.checkPasswd(password)) {
                if (!errorMsg.equals("")) errorMsg += "\n";
                errorMsg += getString(R.string.passwd_error);
            }
            if (!"".equals(errorMsg)) {
                showToast(errorMsg);
            } else {
                Log.d("devtag_b","curent2 =    "+System.currentTimeMillis());
                loginWithPassword(username, password);
            }
        } else if (view == registerView) {
            EventTracker.onEvent(this, "event_to_regist");
            Intent intent = new Intent(this, SignInActivity.class);
            intent.putExtra("From", fromSource);
            startActivityForResult(intent, REQUEST_SIGN_IN);
        } else if (view == forgetPasswordView) {
            // 此处添加忘记密码事件
            EventTracker.onEvent(this, "event_forget_password ");
            startActivity(new Intent(this, FindPasswordActivity.class));
        } else if (view == touristView) {
            EventTracker.onEvent(this, "event_stroll");
            // A guest who has already logged in just leaves this screen; no new guest request is
            // sent.
            if (!app.getShareBooleanValues(AppConstants.GUEST_LOGGED_IN)) {
                loginAsGuest();
            } else {
                finish();
            }
        } else if (view == qqLoginView) {
            EventTracker.onEvent(this, "event_qq");
            // Logging out first makes isSessionValid false, so onClickLogin always opens the QQ
            // login.
            qqAuth.logout(this);
            onClickLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Non-OK results are ignored and the login screen stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_SIGN_IN:
                // Registration has already stored the user detail in app, so navigation reads it
                // from there.
                UserDetail userDetail = app.getUserDetail();
                navigateAfterLogin(userDetail);
                break;
            // Request code 2 comes from navigateAfterLogin's grade/subject screen. On return, this
            // repeats the fromSource routing of its else branch.
            case 2:
                if (fromSource == 1) {
                    startActivity(new Intent(this, MainActivity.class));
                } else if (fromSource != 2) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            }
        }
    }

    /**
     * 登录游客
     */
    private void loginAsGuest() {
        Map<String, String> param = new HashMap<String, String>();
        HttpClient.sendRequest(this, ApiUrls.GUEST_LOGIN, new GuestCallback(this),
                               new GuestTypeToken(this).getType(), param);
    }

    /**
     * Sends the same device fields as the password login, but authenticates with a token instead
     * of an account and password.
     */
    void requestByToken(String token) {
        Map<String, String> param = new HashMap<String, String>();
        param.put(ParamKeys.TOKEN, token);
        param.put("source_device", "android");
        param.put("soft_version", DeviceInfo.getVersion(this));
        param.put("resolution", DeviceInfo.getDisplays(this));
        param.put("imei", DeviceInfo.getIMEI(this));
        param.put("system_version", DeviceInfo.getSysVersion());
        param.put("device", DeviceInfo.getMobilType());
        param.put("device_token", deviceToken);
        param.put("app_type", DeviceInfo.getPackage(LoginActivity.this));
        HttpClient.sendRequest(this, ApiUrls.TOKEN_LOGIN, new TokenCallback(this), new TokenTypeToken(this).getType(), param);
    }

    private void loginWithPassword(String username, String password) {
        loadingDialog.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put(ParamKeys.ACCOUNT, username);
        param.put(ParamKeys.PASSWORD, password);
        param.put("source_device", "android");
        param.put("soft_version", DeviceInfo.getVersion(this));
        param.put("resolution", DeviceInfo.getDisplays(this));
        param.put("imei", DeviceInfo.getIMEI(this));
        param.put("system_version", DeviceInfo.getSysVersion());
        param.put("device", DeviceInfo.getMobilType());
        param.put("device_token", deviceToken);
        param.put("app_type", DeviceInfo.getPackage(this));

        HttpClient.sendRequest(this, ApiUrls.LOGIN, new LoginCallback(this), new LoginTypeToken(this).getType(), param);
    }

    void handleUserDetail(UserDetail detail) {
        Log.d("devtag_b","curent5 =    "+System.currentTimeMillis());
        // The detail is saved before its user is changed below.
        DataStore.saveData("userdetail", detail, LoginActivity.this);
        User user = detail.getUser();
        if (user != null) {
            LogUtil.d(user.toString());
            // The password is reread from the edit box and MD5-hashed, so this must run while the
            // field still holds what was submitted.
            user.setPassword(MD5.getMD5Code(passwordEdit.getText().toString().trim()));
            user.setIsLogined(1);
            detail.setUser(user);
            app.setShareValues(AppConstants.USER_ID, user.getUid());
        }
        app.setUserDetail(detail);
        app.setShareValues(AppConstants.USERNAME, usernameEdit.getText().toString());
        app.setShareValues(AppConstants.PASSWORD, MD5.getMD5Code(passwordEdit.getText().toString()));
        LogUtil.d("--login-- " + detail);
        Token token = detail.getToken();
        // A null token leaves the token already held by app unchanged.
        if (token != null) {
            app.setToken(token);
        }
        Log.d("devtag_b","curent6 =    "+System.currentTimeMillis());
        navigateAfterLogin(detail);
    }

    private void navigateAfterLogin(UserDetail detail) {

        // Both flags are raised before either branch, so they are set even when the choice screen
        // comes next.
        app.loginStateChanged = true;
        app.userInfoChanged = true;
        // When a choice is needed, grade 1 and subject ids "2" are written as defaults first.
        // Finishing is deferred to onActivityResult under request code 2.
        if (SubjectHelper.isChooseSubject(detail)) {
            app.setShareValues(AppConstants.GRADE_ID, 1);
            app.setShareValues(AppConstants.SUBJECT_IDS, "2");
            Intent intent = new Intent(this, ChooseGradeSubjectActivity.class);
            intent.putExtra(ChooseGradeSubjectActivity.EXTRA_FROM, 1);
            startActivityForResult(intent, 2);
        } else {
            // getGrade() is dereferenced, so it must not be null here. A grade id outside 1 to 3
            // leaves SUBJECT_IDS unchanged.
            app.setShareValues(AppConstants.GRADE_ID, detail.getGrade().getId());
            if (detail.getGrade().getId() == 1) {//小学  1,2
                app.setShareValues(AppConstants.SUBJECT_IDS, "1,2");
            } else if (detail.getGrade().getId() == 2) {//初中      1,2,3,4,5,10
                app.setShareValues(AppConstants.SUBJECT_IDS, "1,2,3,4,5,10");
            } else if (detail.getGrade().getId() == 3) {//高中：1,2,3,4,5,6,7,8,9
                app.setShareValues(AppConstants.SUBJECT_IDS, "1,2,3,4,5,6,7,8,9");
            }
            // If USE_USER_SUBJECT is unset, the subject is 2. Otherwise the first entry of the
            // user's subject array is used, so that array must not be empty.
            if (!app.getShareBooleanValues(AppConstants.USE_USER_SUBJECT)){
                app.setShareValues(AppConstants.SUBJECT_ID, 2);
            } else {
                app.setShareValues(AppConstants.SUBJECT_ID, detail.getSubjectArray().get(0).getId());
            }
            // For example, fromSource 0 sets RESULT_OK and finishes, while 2 finishes with no
            // result set.
            if (fromSource == 1) {
                startActivity(new Intent(this, MainActivity.class));
            } else if (fromSource != 2) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sources 1 and 2 use the double-press exit. Any other source simulates the guest tap,
            // which logs in as a guest or simply finishes.
            if (fromSource == 1) {
                exitApp();
            } else if (fromSource == 2) {
                exitApp();
            } else {
                touristView.performClick();
            }
            consumed = true;
        }
        return consumed;
    }

    /**
     * 退出程序
     */
    private void exitApp() {
        long nowTime = System.currentTimeMillis();
        // Example: a press at 0 ms shows the toast; another at 1500 ms exits. If the second press
        // comes at 2500 ms instead, it shows the toast again and restarts the window.
        if (nowTime - lastBackTime > 2000) {
            // 两次按键时间差大于2秒，重新记录按键时间
            this.showToast(this.getResources().getString(R.string.quit_app));
            lastBackTime = nowTime;
        } else {
            finish();
            // finish runs before exitAll, so this activity is closed even if exitAll reaches only
            // other screens.
            app.exitAll();
        }
    }

    /**
     * 调用第三方平台注册接口
     */
    final void submitRegistration() {
        // Fetches the device token afresh instead of reusing the deviceToken field.
        String deviceToken = AppUtil.getDeviceToken(this);
        Map<String, String> param = new HashMap<String, String>();
        param.put("source_device", "android");
        param.put("soft_version", DeviceInfo.getVersion(this));
        param.put("resolution", DeviceInfo.getDisplays(this));
        param.put("imei", DeviceInfo.getIMEI(this));
        param.put("system_version", DeviceInfo.getSysVersion());
        param.put("device", DeviceInfo.getMobilType());
        param.put("device_token", deviceToken);
        param.put("app_type", DeviceInfo.getPackage(this));
        param.put(ParamKeys.ACCOUNT, phone);
        param.put("avatar", avatarUrl);
        param.put("register_source","1");
        param.put("nick", nickname);
        param.put("sex", sex);
        HttpClient.sendRequest(this, ApiUrls.THIRD_PARTY_REGISTER, new RegistrationResultCallback(this),
                new RegistrationTypeToken(this).getType(), param);
    }

    /**
     * QQ登录
     */
    public void onClickLogin() {
        // With a still-valid session nothing happens, which is why the QQ button logs out first.
        if (!qqAuth.isSessionValid()) {
            Log.v("devtag_a", "---登陆------");
            IUiListener listener = new QqAuthListener(this);

            qqAuth.login(this, "all", listener);

        }
    }

    /**
     * 加载qq用户信息
     */
    final void loadQqUserInfo() {
        // Runs only with a valid QQ session. The loading dialog is shown before the asynchronous
        // user-info request, whose answer goes to QqUserInfoListener.
        if (null != qqAuth && qqAuth.isSessionValid()) {
            IUiListener listener = new QqUserInfoListener(this);
            loadingDialog.show();
            // 登录帐号信息
            qqUserInfo = new UserInfo(this, qqAuth.getQQToken());
            qqUserInfo.getUserInfo(listener);

        }
    }

    /**
     * onComplete casts the response to JSONObject and hands it to onJsonResult, which does nothing
     * in this class. Errors are shown as a long toast, and a cancel is ignored.
     */
    class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            onJsonResult((JSONObject) response);
        }

        protected void onJsonResult(JSONObject jsonObject) {
        }

        @Override
        public void onError(UiError e) {
            LogUtil.d("devtag_a", " -- " + e.toString());
            Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }
    }
}
