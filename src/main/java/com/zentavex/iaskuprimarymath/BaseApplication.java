/*
 * Holds process-wide state for the app: a static instance and context, settings kept in the
 * "system_setting" preferences, the login user and token, cached ask pages and lists, and flags
 * that screens set and read to signal refreshes. onCreate fixes the order: it sets the statics,
 * registers the activity watcher, starts the map SDK, loads preferences and default grade and
 * subject, restores the saved user detail, creates the lists, then sends the ask-list and
 * user-config requests at most once per calendar day. The token is read lazily from preferences
 * and written back by setToken.
 */
package com.zentavex.iaskuprimarymath;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Grade;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.Subject;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.UserType;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.util.SubjectHelper;
import com.zentavex.study.widget.LoadingDialog;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseApplication extends Application {
    /**
     * Created in onCreate; addActivity appends, and exitAll and clearFromStack finish entries from
     * newest to oldest.
     */
    public List<Activity> activities;
	public LoadingDialog loadingDialog;
	public SharedPreferences sharedPreferences;
	private UserDetail userDetail;
	private User user;
	private Token token;
	private Grade grade;
	private Subject subject;
	private UserType userType;
	/**
	 * Set in onCreate, so getApplication and getContext return null before the application has
	 * been created.
	 */
	private static BaseApplication instance;
	private static Context appContext;
	private boolean refreshMyAsk;
	private boolean refreshMyAnswer;
	private boolean hers = false;
	/** Bits the older screens set for each other; bit 2 = the ask list must reload. */
	private int state;
	
    private Ask askAll;
    private Ask askMy;
    private Ask askMyAnswer;

    private Ask askAcceptAll;
    private Ask askAcceptMy;
    private Ask askAcceptMyAnswer;

    private List<AskDetail> askAllList;
    private List<AskDetail> askMyList;
    private List<AskDetail> answerMyList;

	/**
	 * setUser sets userInfoChanged to true; nothing in this class sets either flag back to false.
	 */
	public boolean loginStateChanged = false;
	public boolean userInfoChanged = false;

	public boolean initFlagA = false;
	public boolean initFlagB = false;
	
	private boolean refreshAllAsk = false;
	private boolean paySuccessRefreshMain = false;

	private ArrayList<QuestionDetail> questionDetailArrayList;
    private ArrayList<VideoDetail> videoDetailArrayList;
	private int qType;
	private int mType = 1;
	private int mOrder = 1;//顺序
    private boolean refreshAttendance = false;

	@Override
	public void onCreate() {
		instance = this;
		appContext = this;
		// Before any activity starts, so SubjectHelper.isTopActivity sees every resumed one.
		SubjectHelper.watchActivities(this);

		SDKInitializer.initialize(getApplicationContext());

        Log.LOG = true;

		// Must run before the daily check below and before any getShare* or getToken call, because
		// those dereference sharedPreferences, which stays null until initSetting assigns it.
		initSetting();
		
		activities = new LinkedList<Activity>();
		
		// Reads the detail that setUser saves under the same key; when nothing is stored,
		// userDetail stays null and getLoginUser cannot be used until a detail is set.
		UserDetail ud = (UserDetail) DataStore.readData("userdetail", this);
		if (ud != null) {
			setUserDetail(ud);
		}
		
		// Created before anything can call setAskAllList and its siblings, which append to these
		// lists rather than replace them.
		askAllList = new ArrayList<AskDetail>();
		askMyList = new ArrayList<AskDetail>();
		answerMyList = new ArrayList<AskDetail>();

		questionDetailArrayList = new ArrayList<>();

        // 每天只请求一次
        if (!getShareValues(AppConstants.KEY_LAST_REQUEST_DATE).equals(SubjectHelper.getYMDDateLine(System.currentTimeMillis()))) {
            setShareValues(AppConstants.KEY_LAST_REQUEST_DATE, SubjectHelper.getYMDDateLine(System.currentTimeMillis()));
            loadAskLists();
            loadUserConfig();
        }

		super.onCreate();
	}

	public static Context getContext(){
		return appContext;
	
	}
	
	public static BaseApplication getApplication() {
		return instance;
	}
	
	public UserDetail getUserDetail() {
		return userDetail;
	}
	
	/**
	 * 设置用户数据。
	 * @param userDetail
	 */
	public void setUserDetail(UserDetail userDetail){
		// userDetail must not be null; user and userType are cached from it here, while getLoginUser()
		// reads through userDetail instead.
		this.user = userDetail.getUser();
		this.userType = userDetail.getUsertype();
		this.userDetail = userDetail;
	}
	
	public User getLoginUser() {
		return getUserDetail().getUser();
	}

	public void setUser(User user) {
		// Lets a user be set before any detail exists; userType is not updated here, so it keeps
		// whatever setUserDetail last cached.
		if (userDetail == null) {
			userDetail = new UserDetail();
		}
		userDetail.setUser(user);
		this.user = user;
		// Saved as the login saves it, since the user detail is restored from the file at start.
		DataStore.saveData("userdetail", getUserDetail(), this);
		userInfoChanged = true;
	}
	
	public void getLocalUser() {
	}
	
	public Grade getGrade() {
		return grade;
	}
	
	public Subject getSubject() {
		return subject;
	}
	
	public void setSubject(Subject subject) {
		this.subject = subject;
	}
	
	/** Keeps the subject as the current one and as the stored choice. */
	public void saveSubject(Subject subject) {
		setSubject(subject);
		setShareValues(AppConstants.KEY_SUBJECT_ID, subject.getId());
	}

	/** The subjects taught in the grade, with their ids, names and positions. */
	public List<Subject> getSubjects(Grade grade) {
		// Each name for the grade is matched to its position in the full subject_all list, and
		// that position plus one is used as the id: if names[0] is the third entry of subject_all,
		// indexOf gives 2, the id is 3 and the index is 0. A name missing from subject_all gives
		// indexOf -1 and so id 0.
		List<String> all = Arrays.asList(getResources().getStringArray(R.array.subject_all));
		String[] names = AppUtil.getKSubjectByKGrade(this, AppUtil.getKGradeByGradeId(grade.getId()) - 1);
		List<Subject> subjects = new ArrayList<Subject>();
		for (int i = 0; i < names.length; i++) {
			Subject subject = AppUtil.getSubjectById(this, all.indexOf(names[i]) + 1);
			subject.setName(names[i]);
			subject.setIndex(i);
			subjects.add(subject);
		}
		return subjects;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void initSetting(){
		sharedPreferences = getApplicationContext().getSharedPreferences("system_setting", Context.MODE_PRIVATE);
		// Grade and subject here come from build-time string resources, and parseInt throws
		// NumberFormatException if either is not an integer; getGradeId and getSubjectId read
		// preferences instead, so the two sources can differ.
		int gradeCode = Integer.parseInt(getString(R.string.grade));
		grade = new Grade(gradeCode,AppUtil.getGradeById(this, gradeCode));//年级
		int subjectId = Integer.parseInt(getString(R.string.subject));
		subject =  AppUtil.getSubjectById(this, subjectId);
	}
	
	/**
	 * 获取用户Token。
	 * @return
	 */
	public Token getToken(){
		// Built once from four preference keys, with missing keys giving the empty string and 0L;
		// later calls return the cached object, so preference changes made outside setToken are
		// not seen until the process restarts.
		if(token==null){
			token = new Token();
			token.setToken(getShareValues(AppConstants.KEY_TOKEN));
			token.setOver_time(getShareLongValues(AppConstants.KEY_OVER_TIME));
			token.setRefresh_token(getShareValues(AppConstants.KEY_REFRESH_TOKEN));
			token.setRefresh_time(getShareLongValues(AppConstants.KEY_REFRESH_TIME));
		}
		return token;
	}
	
	/**
	 * 设置用户Token。
	 * @param token 用户Token。
	 */
	public void setToken(Token token){
		this.token = token;
		// token must be non-null; each field is committed separately, so this makes four
		// synchronous writes.
		setShareValues(AppConstants.KEY_TOKEN, token.getToken());
		setShareValues(AppConstants.KEY_OVER_TIME, token.getOver_time());
		setShareValues(AppConstants.KEY_REFRESH_TOKEN, token.getRefresh_token());
		setShareValues(AppConstants.KEY_REFRESH_TIME, token.getRefresh_time());
	}
	
	public UserType getUserType() {
		return userType;
	}

	public boolean containsKey(String key){
		return sharedPreferences.contains(key);
	}
	
	/**
	 * Each setter commits synchronously and returns commit's result; the overload is chosen by the
	 * Java type of value, so a key must be read back with the matching typed getter, since
	 * SharedPreferences throws ClassCastException when a key holds a different type.
	 */
	public boolean setShareValues(String key,String value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		return editor.commit();
	}
	
	public String getShareValues(String key){
		return sharedPreferences.getString(key,"");
	}
	
	public boolean setShareValues(String key,int value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public int getShareIntValues(String key){
		// Returns -1 for a missing key, so getGradeId and getSubjectId give -1 until an id has
		// been stored.
		return sharedPreferences.getInt(key,-1);
	}
	
	public boolean setShareValues(String key,boolean value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	public boolean getShareBooleanValues(String key){
		return sharedPreferences.getBoolean(key,false);
	}
	
	public boolean setShareValues(String key,float value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}
	
	public float getShareFloatValues(String key){
		return sharedPreferences.getFloat(key,0f);
	}

	public boolean setShareValues(String key,long value){
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public long getShareLongValues(String key){
		return sharedPreferences.getLong(key,0L);
	}
	
	
	/**
	 * 点退出、退出程序、退出APP、使用
	 */
	public void exitAll(){
		try {
			// Finishes activities newest first, then ends the process with System.exit(0) whether
			// or not finishing threw; the list is never cleared because the process ends.
			if(activities!=null && !activities.isEmpty()){
				for(int i=activities.size()-1;i>-1;i--){
					Activity activity = activities.get(i);
					activity.finish();
				}
			}
		} catch (Exception e) {
			System.exit(0);
		}
		System.exit(0);
	}
	
	/** Finishes every open screen, keeping the process. */
	public void clearFromStack() {
		// Unlike exitAll there is no null or empty check, and the process keeps running, so the
		// list is cleared to drop the finished activities.
		for (int i = activities.size() - 1; i > -1; i--) {
			activities.get(i).finish();
		}
		activities.clear();
	}

	/**
	 * Activity需要调用、新建时调用。
	 * @param activity
	 */
	public void addActivity(Activity activity){
		// No method in this class removes a single entry; getActivities hands out this same live
		// list.
		activities.add(activity);
	}

	public List<Activity> getActivities(){
		return activities;
	}

	public boolean isRefreshAllAskDetail(){
		return refreshAllAsk;
	}
	
	public void setRefreshAllAskDetail(boolean flag){
		refreshAllAsk = flag;
	}

	public boolean isRefreshMyAskDetail(){
		return refreshMyAsk;
	}
	
	public void setRefreshMyAskDetail(boolean flag){
		refreshMyAsk = flag;
	}
	
	public boolean isRefreshMyAnswerDetail(){
		return refreshMyAnswer;
	}
	
	public void setRefreshMyAnswerDetail(boolean flag){
		refreshMyAnswer = flag;
	}
	
	public Ask getAskAll(){
		return askAll;
	}
	
	public void setAskAll(Ask askAll){
		this.askAll = askAll;
	}
	
	public Ask getAskMy(){
		return askMy;
	}
	
	public void setAskMy(Ask askMy){
		this.askMy = askMy;
	}
	
	public Ask getAskMyAnswer(){
		return askMyAnswer;
	}
	
	public void setAskMyAnswer(Ask askMyAnswer){
		this.askMyAnswer = askMyAnswer;
	}
	
	public Ask getAskAcceptAll(){
		return askAcceptAll;
	}
	
	public void setAskAcceptAll(Ask askAcceptAll){
		this.askAcceptAll = askAcceptAll;
	}
	
	public Ask getAskAcceptMy(){
		return askAcceptMy;
	}
	
	public void setAskAcceptMy(Ask askAcceptMy){
		this.askAcceptMy = askAcceptMy;
	}
	
	public Ask getAskAcceptMyAnswer(){
		return askAcceptMyAnswer;
	}
	
	public void setAskAcceptMyAnswer(Ask askAcceptMyAnswer){
		this.askAcceptMyAnswer = askAcceptMyAnswer;
	}
	
	public List<AskDetail> getAskAllList(){
		return askAllList;
	}
	
	public void setAskAllList(List<AskDetail> askAllList){
		// Appends rather than replaces: calling it twice with [a] leaves [a, a], and a null
		// argument makes addAll throw NullPointerException; setAskMyList and setAnswerMyList
		// behave the same way.
		this.askAllList.addAll(askAllList);
	}
	
	public List<AskDetail> getAskMyList(){
		return askMyList;
	}
	
	public void setAskMyList(List<AskDetail> askMyList){
		this.askMyList.addAll(askMyList);
	}
	
	public List<AskDetail> getAnswerMyList(){
		return answerMyList;
	}
	
	public void setAnswerMyList(List<AskDetail> answerMyList){
		this.answerMyList.addAll(answerMyList);
	}
	
	private boolean mainIsReLogin = false;
	
	public void setMainIsReLogin(boolean isReLogin){
		mainIsReLogin = isReLogin;
	}
	
	public boolean isMainIsReLogin(){
		return mainIsReLogin;
	}
	
	//支付完成后标志是否更新首页用户信息
	public boolean isPaySucessIsRefreshMain(){
		return paySuccessRefreshMain;
	}
	
	public void setPaySucessIsRefreshMain(boolean flag){
		paySuccessRefreshMain = flag;
	}

	public ArrayList<QuestionDetail> getQuestionDetailArrayList() {
		return questionDetailArrayList;
	}

	public void setQuestionDetailArrayList(ArrayList<QuestionDetail> questionDetailArrayList) {
		// Replaces the reference, unlike the ask-list setters, which append to their own list.
		this.questionDetailArrayList = questionDetailArrayList;
	}

	public int getqType(){
		return qType;
	}

	public void setqType(int type){
		this.qType = type;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public int getmOrder() {
		return mOrder;
	}

	public void setmOrder(int mOrder) {
		this.mOrder = mOrder;
	}

    public ArrayList<VideoDetail> getVideoDetailArrayList() {
        // Never initialized in this class, so this returns null until setVideoDetailArrayList is
        // called.
        return videoDetailArrayList;
    }

    public void setVideoDetailArrayList(ArrayList<VideoDetail> videoDetailArrayList) {
        this.videoDetailArrayList = videoDetailArrayList;
    }
	public boolean isRefreshAttendance() {
		return refreshAttendance;
	}
	public void setIsRefreshAttendance(boolean isRefreshAttendance) {
		this.refreshAttendance = isRefreshAttendance;
	}

    /**
     * 获取年级id
     * @return
     */
    public int getGradeId() {
        return getShareIntValues(AppConstants.KEY_GRADE_ID);
    }

    /**
     * 获取科目id
     * @return
     */
    public int getSubjectId() {
        return getShareIntValues(AppConstants.KEY_SUBJECT_ID);
    }

    /**
     * 加载问答数据
     */
    private void loadAskLists() {
	Map<String,String> paras=new HashMap<String,String>();
	// The request sends the type parameter "4"; AskListListener, built with this application,
	// receives the response, which is parsed using the type from AskListTypeToken.
	paras.put(ParamKeys.PARAM_TYPE, "4");
	HttpClient.sendRequest(this, ApiUrls.ASK_LIST, new AskListListener(this), new AskListTypeToken(this).getType(), paras);
    }

    /**
     * 加载用户配置信息
     */
    private void loadUserConfig(){
        HashMap<String,String> paras=new HashMap<String,String>();
        // The config request sends an empty parameter map; UserConfigListener handles the
        // response.
        HttpClient.sendRequest(this, ApiUrls.USER_CONFIG, new UserConfigListener(this), new UserConfigTypeToken(this).getType(), paras);

    }

	public boolean isHers() {
		return hers;
	}

	public void setIsHers(boolean hers) {
		this.hers = hers;
	}
}
