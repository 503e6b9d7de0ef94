/*
 * Hosts the main screen: a FragmentTabHost with four fragment tabs, built from parallel arrays of
 * fragment classes, names and icons. onCreate sets things up in order: it refreshes online config,
 * registers a broadcast receiver that asks again for message state, builds the tabs, enables push,
 * schedules a reminder alarm, sends user-info, message-state and subject-config requests, and then
 * chooses forced or normal update handling from two online parameters. A static instance field and
 * a static refreshTabOnResume flag let other code reach this activity and ask it to return to the
 * first tab. onActivityResult opens one of several personal screens by request code after an OK
 * result, but only for logged-in users.
 */
package com.zentavex.study.activity.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.home.HomeFragment;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.personal.coins.CoinBuyRecordActivity;
import com.zentavex.study.activity.personal.InvitationFriendsActivity;
import com.zentavex.study.activity.personal.MallActivity;
import com.zentavex.study.activity.personal.MeFragment;
import com.zentavex.study.activity.personal.MyMessageActivity;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.activity.personal.OrderListActivity;
import com.zentavex.study.activity.personal.TaskActivity;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.activity.student.StudentFragment;
import com.zentavex.study.activity.study.StudyFragment;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.receiver.RemindReceiver;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.util.DeviceInfo;
import com.tools.util.LogUtil;
import com.umeng.message.PushAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity {

    FragmentTabHost tabHost;
    BaseApplication app;
    ImageView messageNoticeView;
    private File cacheFile;
    /**
     * Filled in initTabHost from a string-array resource; it is indexed in step with tabClasses
     * and tabIcons, so it needs at least four entries or initTabs fails.
     */
    private static String[] tabNames;
    /**
     * Array order is the tab order; index 0 is the tab whose indicator holds the message-notice
     * badge.
     */
    public static final Class<?>[] tabClasses = new Class<?>[]{HomeFragment.class,
            StudyFragment.class, StudentFragment.class, MeFragment.class};
    private static final int[] tabIcons = new int[]{R.drawable.nav_home,
            R.drawable.nav_study, R.drawable.nav_student, R.drawable.nav_me};
    int currentTabIndex = 0;
    private MessageReceiver messageReceiver;
    /**
     * Points to the most recently created MainActivity; onDestroy clears it only while it still
     * refers to the instance being destroyed.
     */
    public static MainActivity instance = null;
    String pendingUrl;
    String[] titles;
    int selectedTab;
    /**
     * A one-shot request to show tab 0: onResume acts on it and then always resets it to false.
     */
    public static boolean refreshTabOnResume = false;

    /**
     * Set only by forcedUpdate; onCreate reads it to decide whether the normal-update listener
     * should be installed.
     */
    boolean forcedUpdatePending = false;
    boolean forceUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.zentavex.pay.R.layout.activity_main);

        //自动更新
        /*
         * 调用友盟接口获取线上update_before配置项信息，与当前客户端版本比较:
         * ①如果配置项大于或等于当前客户端版本,则强制更新
         * ②否则通过update_version配置项判断，
         * 如果该配置项不为空且包含客户端版本则强制更新；否则，调用普通更新接口更新
         * */
        this.requestConfigForUMeng();

        // Published before the tabs and requests are set up, so code that reaches
        // MainActivity.instance during that setup sees this activity.
        instance = this;
        LogUtil.d("main_log", "oncreate-------------");
        app = (BaseApplication) getApplication();
        app.addActivity(this);
        // The receiver is registered before the first requestMessageState, so a state-change
        // broadcast sent from then on triggers another request.
        registerMessageReceiver();
        // This must run before onResume, because createTabView sets the messageNoticeView that
        // onResume uses.
        initTabHost();
        PushAgent.getInstance(this).enable();
        // The daily study reminder, one day ahead; RemindReceiver cancels this alarm when it fires.
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                PendingIntent.getBroadcast(this, 0, new Intent(this, RemindReceiver.class), 0));
        requestUserInfo();
        requestMessageState();
        requestSubjectConfig();
        // 版本更新
        UmengUpdateAgent.update(this);
        // 获取友盟在线参数
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        // Both values are trimmed; an empty update_befores falls through to the update_version
        // check, and an empty update_version as well leads to the normal update.
        String updateBefore = OnlineConfigAgent.getInstance().getConfigParams(
                this, "update_befores").trim();
        String versionName = OnlineConfigAgent.getInstance().getConfigParams(
                this, "update_version").trim();
        String curVersionName = DeviceInfo.getVersion(this).trim();
        LogUtil.d("main_log", "updateBefore====================" + updateBefore);
        LogUtil.d("main_log", "updateVersion====================" + versionName);
        LogUtil.d("main_log", "curVersionName====================" + curVersionName);
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        //判断强制更新 forceUpdate标识为ture应为强制更新
        //用updateBefore判断是否强制升级
        if (!updateBefore.equals("")) {
            // Forced update applies when compareVersion returns 2 or 0 for the current version
            // against updateBefore; the comparison is done twice with the same arguments.
            forceUpdate = AppUtil.compareVersion(curVersionName, updateBefore) == 2
                    || AppUtil.compareVersion(curVersionName, updateBefore) == 0;
            LogUtil.d("main_log", "updateBefore大于或者等于当前版本 ====================" + forceUpdate
                    + "true应该是强制更新，false是普通更新");
            if (forceUpdate) {
                forcedUpdate();
            }
        } else if (!versionName.equals("")) {//用version判断是否强制升级
            // This is a substring test, so a list such as "1.2.0,1.3.0" forces the update for
            // current version "1.3.0", and also for "1.3", which appears inside it.
            if (versionName.contains(curVersionName)) {
                LogUtil.d("main_log", "update_version中包含当前的版本  ====================");
                forcedUpdate();
            }
        }

        // The normal-update dialog listener is installed only when neither branch above called
        // forcedUpdate, so onCreate never sets both listeners.
        if (!forcedUpdatePending) {
            commonUpdate();
            forcedUpdatePending = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity only sets the application's
        // refresh-attendance flag; the tabs are not rebuilt.
        app.setIsRefreshAttendance(true);
    }

    void loadUserDetail() {
        int uid = app.getShareIntValues(AppConstants.UID);
        // A stored UID of -1 means there is no saved account, so a visitor detail is created; with
        // a UID but no saved detail, LoginActivity opens with From set to 1.
        if (uid != -1) {
            UserDetail detail = (UserDetail) DataStore.readData(
                    "userdetail", this);
            if (detail != null) {
                app.setUserDetail(detail);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("From", 1);
                startActivity(intent);
            }
        } else {
            UserDetail detail = AppUtil.createVisitor(this);
            app.setUserDetail(detail);
        }
    }

    /**
     * 预先请求一次友盟在线参数
     */
    public void requestConfigForUMeng() {
        // Starts the update check and the online-config refresh once before onCreate reads the
        // values, and onCreate then calls the same two methods again; here the values are only
        // logged.
        UmengUpdateAgent.update(this);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        LogUtil.d("main_log",
                "request1 update_befores"
                        + OnlineConfigAgent.getInstance().getConfigParams(this,
                        "update_befores").trim());
        LogUtil.d("main_log",
                "request1 update_version"
                        + OnlineConfigAgent.getInstance().getConfigParams(this,
                        "update_version").trim());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge on tab 0 follows a shared boolean value each time the screen resumes.
        if (app.getShareBooleanValues(AppConstants.SHOW_MESSAGE_NOTICE)) {
            messageNoticeView.setVisibility(View.VISIBLE);
        } else {
            messageNoticeView.setVisibility(View.GONE);
        }
        app.setMainIsReLogin(false);
        if (refreshTabOnResume) {
            tabHost.setCurrentTab(0);
        }
        refreshTabOnResume = false;
        // The pay-success flag is only read here, not cleared, so it keeps returning the screen to
        // tab 0 until other code resets it.
        if (app.isPaySucessIsRefreshMain()) {
            tabHost.setCurrentTab(0);
        }
    }

    private void initTabs() {
        // Existing tabs are removed first, so initTabs can rebuild the tab set without adding
        // duplicates.
        tabHost.clearAllTabs();
        int tabCount = tabClasses.length;
        for (int i = 0; i < tabCount; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabNames[i]).setIndicator(
                    createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(new TabChangedListener(this));
    }


    private void initTabHost() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must come before any addTab call; fragments are placed in realtabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabNames = getResources().getStringArray(R.array.nav_tab_list);
        initTabs();
    }

    public void forcedUpdate() {
        LogUtil.d("main_log", "强制更新0------------------");
        UmengUpdateAgent.forceUpdate(this); // 强制更新
        // The dialog listener is installed after forceUpdate is called, and the pending flag then
        // stops onCreate from installing the normal listener as well.
        UmengUpdateAgent.setDialogListener(new ForcedUpdateListener(this));
        forcedUpdatePending = true;
    }

    /**
     * Only installs CommonUpdateListener as the handler for the dialog that the update check,
     * already started in onCreate, may show; it starts no check of its own.
     */
    public void commonUpdate() {
        LogUtil.d("main_log", "普通更新------------------");
        // 普通更新
        UmengUpdateAgent.setDialogListener(new CommonUpdateListener(this));
    }

    private View createTabView(int i) {
        View v = getLayoutInflater().inflate(R.layout.main_nav_tab_spec,
                null);

        ImageView imgView = (ImageView) v.findViewById(R.id.tab_imageview_new);
        imgView.setImageResource(tabIcons[i]);
        TextView textView = (TextView) v.findViewById(R.id.tab_textview_new);
        textView.setText(tabNames[i]);
        // Only the first tab's indicator keeps a reference to its badge view.
        if (i == 0) {
            messageNoticeView = (ImageView) v.findViewById(R.id.message_notice);
        }
        return v;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOnBackPress();
            return true;
        }
        // Every key other than back is reported as not handled.
        return false;
    }

    long lastBackPressTime = 0L;

    private void exitOnBackPress() {
        long nowTime = System.currentTimeMillis();
        // A second back press within 2000 ms finishes the activity; for example, presses at 10000
        // and 11500 ms are 1500 apart and exit, while 10000 and 12500 only show the toast again.
        // lastBackPressTime starts at 0, so the first press always shows the toast.
        if (nowTime - lastBackPressTime > 2000L) {
            Toast.makeText(this, getResources().getString(R.string.quit_app),
                    Toast.LENGTH_LONG).show();
            lastBackPressTime = nowTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Each request code opens its screen only after an OK result, and only while IS_LOGIN
            // is true; other codes are ignored.
            switch (requestCode) {
                case 2: // 我的收藏
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this, CoinBuyRecordActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 3: // 我的消息
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this, MyMessageActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 4: // 最新任务
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this, TaskActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 5: // 商城
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this, MallActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 6: // 邀请好友
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this,
                                InvitationFriendsActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 7://跳转到订单列表页
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this, OrderListActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 8://跳转到我的会员页
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this, MyVipActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 9://跳转到我的金币页
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        Intent intent = new Intent(this, MyCoinsActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Returning from settings while logged in sends the user back to the first tab.
                case MeFragment.REQUEST_SETTING:
                    if (app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
                        tabHost.setCurrentTab(0);
                    }
                    break;
            }
        }
    }

    public int getCurrentTabHostIndex() {
        return currentTabIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance that is being destroyed from clearing the reference a
        // newer instance has already set.
        if (instance == this) {
            instance = null;
        }
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
    }

    // 接收消息状态更新的广播
    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestMessageState();
        }
    }

    private void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action triggers requestMessageState through MessageReceiver.
        filter.addAction("update.message.show.state");
        registerReceiver(messageReceiver, filter);
    }


    private void requestMessageState() {

        Map<String, String> params = new HashMap<String, String>();
        Type modelType = new MessageStateTypeToken(this).getType();
        HttpClient.sendRequest(this, ApiUrls.MESSAGE_STATE,
                new MessageStateCallback(MainActivity.this), modelType,
                params);
    }

    private void requestSubjectConfig() {
        // Both stored config values are emptied before the request goes out, so readers see empty
        // strings rather than the previous values until new ones are written.
        app.setShareValues(AppConstants.SUBJECT_CONFIG_INFO, "");
        app.setShareValues(AppConstants.SUBJECT_CONFIG_EXTRA, "");
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.CONFIG_NAME, ApiUrls.SUBJECT_CONFIG_NAME);
        params.put(ParamKeys.GRADE_ID, BaseApplication.getApplication().getGradeId() + "");
        params.put(ParamKeys.SUBJECT_ID, BaseApplication.getApplication().getSubjectId() + "");
        params.put("operating_system", "1");

        Type modelType = new SubjectConfigTypeToken(this).getType();
        HttpClient.sendRequest(this, ApiUrls.SUBJECT_CONFIG,
                new SubjectConfigCallback(MainActivity.this), modelType,
                params);
    }

    /**
     * 用户信息请求
     */
    protected void requestUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // UID and account come from shared values saved at sign-in, and the response is parsed
        // into the model type given by UserInfoTypeToken.
        params.put(ParamKeys.UID, app.getShareIntValues(AppConstants.UID) + "");
        params.put(ParamKeys.ACCOUNT, app.getShareValues(AppConstants.USERNAME));
        Type modelType = new UserInfoTypeToken(this).getType();
        HttpClient.sendRequest(this, ApiUrls.USER_INFO, new UserInfoCallback(this),
                modelType, params);
    }
}
