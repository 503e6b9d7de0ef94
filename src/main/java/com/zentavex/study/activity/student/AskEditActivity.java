/*
 * Runs the screen where a student writes a question, optionally attaches a picture, picks a grade
 * and subject, and sets a coin reward before sending it. A picture comes in through the "img_url"
 * extra, or from the camera or album; it then goes through the system crop and is downscaled into
 * smallFile, and hasImage is set. The grade/subject wheel popup and the five-button coin popup
 * write their choices into shared fields and views: chooseNum, coinsNumTv, kgradeId and
 * ksubjectId. submitAsk later reads those to build the request. onCreate must run initViews before
 * initData, because initData uses contentEt and contentGoTv, which only exist after initViews.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.common.util.LocationHelper;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.MyLocation;
import com.zentavex.study.model.VipConfigDetail;
import com.zentavex.study.model.VipConfigDetailAll;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.widget.ChooseView;
import com.tools.util.BitmapUtil;
import com.tools.util.StorageUtil;
import com.tools.util.UIUtil;
import com.tools.widget.IListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AskEditActivity extends BaseActivity implements View.OnClickListener{

	TextView subjectTv;
	/**相册选择*/
	private static final int REQUEST_PICK = 11000;
	/**裁剪*/
	private static final int REQUEST_CROP = 12000;
	/**照相*/
	private static final int REQUEST_CAMERA = 10000;
	/**拍照图片最大尺寸*/
	private static final int MAX_IMAGE_SIZE = 1500;

	private Button btn5;
	private Button btn10;
	private Button btn15;
	private Button btn20;
	private Button btn50;
	boolean initialized = true;

	/**编辑框*/
	EditText contentEt;
	/**照相*/
	private TextView cameraTv;
	/**提问图片*/
	private ImageView askImg;
	/**字数*/
	private TextView wordNumTv;
	TextView sendTv;

	/**
	 * Crop output target, or the passed-in picture when "img_url" is present; the downscaled
	 * upload copy goes to smallFile.
	 */
	private File file;
	private File tempPhotoFile;
	private File smallFile;
	private IListDialog listDialog;

	String[] kgradeNames,subjectNames;
	PopupWindow subjectPopup;
	ChooseView chooseView;

	private RelativeLayout offeredLayout;
	protected PopupWindow offeredPopup;
	protected View offeredView;
	/**定位坐标tv*/
	private TextView locationTv;
	/**定位*/
	private LocationHelper locationHelper;
	private MyLocation myLocation;
	
	/**
	 * Set only once a picture is shown; it lets submitAsk send without typed text and attach
	 * smallFile.
	 */
	boolean hasImage;
	AskDetail askDetail;
	String content;
	Button selectedBtn;
	String selectedCoins;
	private String extraQ,extraR;

	//年级索引
	int kgradeIndex = -1;
	//学科索引
	int subjectIndex = -1;
	//年级id
	int kgradeId = 0;
	//学科id
	int ksubjectId = 0;

	/**
	 * Coin reward labels; the popup buttons and getCoinsNumByChooseNum read entries 0 to 4.
	 */
	private ArrayList<String> coinChoices = null;

	private TextView coinNumTv;

	/**
	 * Position of the selected coin button, 1 to 5; entry chooseNum - 1 of coinChoices is its
	 * amount.
	 */
	private int chooseNum = 1;
	
	private TextView contentGoTv;

	/**
	 * Minimum reward; initData replaces it with the first configured coin value when a config list
	 * exists.
	 */
	private int defaultCoins = 5;
	
	TextView coinsNumTv;
	//金币不足充值
	@SuppressWarnings("rawtypes")
	public void initSpannableString(){
			// Builds the recharge prompt: two clickable ranges of the go_pay string, characters 4
			// to 10 and 15 to the end, both open AskSelectMoneyActivity with request code 1. The
			// string must be at least 15 characters long or setSpan fails.
			contentGoTv = (TextView) UIUtil.find(this, R.id.go_content_tv);
			String goPay = getString(R.string.go_pay);
			SpannableString spannableString = new SpannableString(goPay);
			ClickableSpan clickSpan = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					widget.setBackgroundColor(Color.TRANSPARENT);
					Intent intent = new Intent(AskEditActivity.this,
							AskSelectMoneyActivity.class);
					startActivityForResult(intent, 1);

				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(getResources().getColor(
							R.color.blue_41aaf2));// 设置链接颜色
					ds.setUnderlineText(true);// 显示下划线
				}
			};

			spannableString.setSpan(clickSpan, 4, 10,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置点击事件
			ClickableSpan clickSpan2 = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					widget.setBackgroundColor(Color.TRANSPARENT);
						Intent intent = new Intent(AskEditActivity.this,
								AskSelectMoneyActivity.class);
						startActivityForResult(intent, 1);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(getResources().getColor(
							R.color.red_f34e4e));// 设置链接颜色
					ds.setUnderlineText(false);// 去掉下划线
				}
			};
			spannableString.setSpan(
					clickSpan2,
					15,
					spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置点击事件

		contentGoTv.append(spannableString);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
		contentGoTv.setMovementMethod(LinkMovementMethod.getInstance());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_edit_activity);
		initTitle();		
		initViews();
		initData();
		initLoadingDialog();
		initChooseView();
		// A picture passed in is scaled into a new timestamped file and used directly. The crop
		// path is only set when no picture was passed.
		tempPhotoFile = new File(StorageUtil.getTempDir().getAbsolutePath()
				+ "/ask_temp.jpg");
		// A path passed in skips the camera/album flow; the picture is bounded to 1000 by 1000
		// into a timestamped file, and that file is the one uploaded.
		String imgPath = getIntent().getStringExtra("img_url");
		if(imgPath != null){
			file = new File(imgPath);
			if(file.exists()){
				smallFile = new File(StorageUtil.getTempDir().getAbsolutePath() + "/"+System.currentTimeMillis()+"small.jpg");
				BitmapUtil.scale(file, smallFile, 1000, 1000);
				askImg.setVisibility(View.VISIBLE);
				askImg.setImageURI(Uri.fromFile(smallFile));
				hasImage = true;
			}
		}else{
			file = new File(StorageUtil.getTempDir().getAbsolutePath()
					+ "/ask_crop.jpg");
		}
	}
	
	private void initTitle() {
		initTitleBar(R.string.ask);
		titleBar.link(this);
		// The send action is wired here through SendClickListener, which holds this activity.
		sendTv = titleBar.addRightTextView(getString(R.string.send), 0, new SendClickListener(this));
	}

	private void initViews() {
		initSpannableString();
		cameraTv = (TextView) UIUtil.find(this, R.id.camera);
		askImg=(ImageView) UIUtil.find(this, R.id.ask_img);
		contentEt = (EditText) UIUtil.find(this, R.id.content);
		wordNumTv = (TextView) UIUtil.find(this, R.id.word_num);
		subjectTv = (TextView) UIUtil.find(this, R.id.subject);
		offeredLayout = (RelativeLayout) UIUtil.find(this, R.id.offered_layout);
		cameraTv.setOnClickListener(this);
		subjectTv.setOnClickListener(this);
		offeredLayout.setOnClickListener(this);
		contentEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateWordNum(s.toString());
			}
		});
		// Shows the full remaining allowance before any typing, since the watcher fires only on
		// changes.
		updateWordNum("");
		// Starts from the user's profile location, so the request carries a location even if
		// location lookup never reports.
		myLocation = new MyLocation(BaseApplication.getApplication().getUserDetail().getUser());
	}

	private void initData() {
		//随机问题提问公告
		String[] hintStrArray = getResources().getStringArray(R.array.edit_hint); 
		Random random = new Random();
		// nextInt(length) gives 0 to length - 1, so the array must not be empty.
		contentEt.setHint(hintStrArray[random.nextInt(hintStrArray.length)]);
		
		//从本地获取支持中的几个金币值
		coinChoices = new ArrayList<String>();
		VipConfigDetailAll vipConfigDetailAll = (VipConfigDetailAll) DataStore.readData("vipConfigDetail", this);
		// Falls back to five fixed amounts when there is no cached config or it has no details;
		// the coin popup needs at least five entries.
		if(vipConfigDetailAll == null || vipConfigDetailAll.getVipConfigDetails() == null){
			coinChoices.add("5");
			coinChoices.add("10");
			coinChoices.add("15");
			coinChoices.add("20");
			coinChoices.add("50");
		}else{
			ArrayList<VipConfigDetail> vipConfigDetails = vipConfigDetailAll.getVipConfigDetails();
			if(vipConfigDetails.size() > 0){
				for(VipConfigDetail vipConfigDetail:vipConfigDetails){
					coinChoices.add(AppUtil.StringFormatDouble(vipConfigDetail.getVipConfig().getCoins()));
				}
				/** 提问的最小金币数额取第一个配置值 */
				defaultCoins = Integer.parseInt(coinChoices.get(0));
			}else{
				coinChoices.add("5");
				coinChoices.add("10");
				coinChoices.add("15");
				coinChoices.add("20");
				coinChoices.add("50");
			}
		}
		/** 获取金币数额显示控件 */
		coinsNumTv = (TextView) UIUtil.find(this, R.id.coins_num_tv);
		String myCoins =  app.getUserDetail().getCoin().getCoins();
		// Shows the "not enough coins" text and the recharge link when the balance is below the
		// minimum; otherwise it shows the minimum as the current reward. An empty balance string
		// leaves both views as the layout sets them.
		if(!myCoins.equals("")){
			if(AppUtil.StringFormatInt(myCoins) < defaultCoins){
				coinsNumTv.setTextColor(getResources().getColor(R.color.gray666));
				coinsNumTv.setText(getString(R.string.coin_isnull));
				contentGoTv.setVisibility(View.VISIBLE);
			}else{
				coinsNumTv.setText(""+defaultCoins);
				contentGoTv.setVisibility(View.GONE);
			}
		}
	}

	protected void updateWordNum(String string) {
		// Shows characters left rather than used: with a limit of 200, typing 150 characters shows
		// 50, and typing past the limit gives a negative number.
		wordNumTv.setText(getString(R.string.word_num, AppConstants.MAX_CONTENT_LENGTH - string.length()));
	}
	public void setBgDim_on(){
		// Dims the whole activity window to half opacity while a popup is up; setBgDim_off
		// restores full opacity.
		WindowManager.LayoutParams lp = getWindow().getAttributes(); 
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}
	public void setBgDim_off(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
		}
	//两个
	private void initChooseView() {
		chooseView = new ChooseView(this);
		subjectPopup = new PopupWindow(chooseView);
		subjectPopup = new PopupWindow(chooseView);
		subjectPopup.setWindowLayoutMode(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		subjectPopup.setOutsideTouchable(true);
		subjectPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		subjectPopup.setFocusable(true);
		// Undims on any dismissal, including outside taps, because the popup is outside-touchable
		// and focusable.
		subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBgDim_off();
			}
		});
		int kgrade = AppUtil.getKGradeByGradeId(app.getGradeId());
		kgradeNames = getResources().getStringArray(R.array.kgrade_array);
		// Grade numbers are 1-based and wheel positions are 0-based, so grade 1 starts the first
		// wheel at item 0.
		chooseView.addWheel(kgradeNames, kgrade - 1, new KGradeSelectListener(this));
		
		// The subject list depends on the grade currently shown in wheel 0, so it must be built
		// after that wheel exists; the start position is the app's subject id minus 1.
		subjectNames = AppUtil.getKSubjectByKGrade(this,chooseView.getChild(0).getCurrentItem());
		int subject = app.getSubject().getId();
		chooseView.addOrUpdateWheel(1, subjectNames, subject - 1, null);
		
		chooseView.setPositiveListener(new SubjectConfirmListener(this));
		chooseView.setNegativeListener(new SubjectCancelListener(this));
	}
	public void showSubjectPopup() {
		// Anchored to the bottom of the root view; dimming is applied after showing and undone by
		// the dismiss listener.
		subjectPopup.showAtLocation(UIUtil.getRootView(this), Gravity.BOTTOM, 0, 0);
		setBgDim_on();
	}
	/**
	 * 发起提问
	 */
	protected void submitAsk() {
		HashMap<String, String> params = new HashMap<String, String>();
		String content = contentEt.getText().toString();
		int length = content.length();
		// 去掉首尾的空格和换行
		int cStart = 0, cEnd = 0;
		// Only spaces and newlines count as blanks here, not tabs. For "  ab \n" (length 6),
		// cStart is 2 and cEnd is 3, and the substring below is (2, 4), giving "ab".
		for (int i = 0; i < length; i++) {
			// 遇到第一个非空白字符就退出
			if ((content.charAt(i) != ' ') && (content.charAt(i) != '\n')) {
				cStart = i;
				break;
			}

		}

		for (int i = length - 1; i >= 0; i--) {
			if ((content.charAt(i) != ' ') && (content.charAt(i) != '\n')){
				cEnd = i;
				break;
			}
		}
		if(!content.equals("")){
			this.content = content.substring(cStart, ++cEnd);
		}

		// Removes all whitespace only to test whether any visible text exists; the raw text is
		// never sent in this form.
		String noSpaceContent = content.replaceAll("\\s+", "");
		params.put(ParamKeys.KGRADE_ID, "" + kgradeId);
		params.put(ParamKeys.KSUBJECT_ID, "" + ksubjectId);
		params.put(ParamKeys.APP_TYPE, "" + AppConstants.APP_TYPE);
		// The reward is read back from coinsNumTv, which the coin popup's confirm button and the
		// recharge result both write.
		params.put(ParamKeys.COINS, "" + AppUtil.StringFormatInt(""+coinsNumTv.getText()));
		myLocation.addToHashMap(params);//获取位置经纬度
		HashMap<String, File> files = new HashMap<String, File>();
		// With a picture, text is optional: blank or whitespace-only input sends the hint instead.
		// Without a picture, whitespace-only or empty text stops with a toast before any request.
		if(hasImage){
			files.put(ParamKeys.IMAGE, new File(smallFile.getAbsolutePath()));
			if(content.length() > 0){
				if(noSpaceContent.length() == 0)
				params.put(ParamKeys.CONTENT, contentEt.getHint().toString().trim());
				else{
					params.put(ParamKeys.CONTENT, this.content);
				}
			}else{
				params.put(ParamKeys.CONTENT, contentEt.getHint().toString().trim());
			}
		}else{
			if(content.length() > 0){
				if (noSpaceContent.length() == 0) {//没有图片、没有输入文字时
					showToast(getResources().getString(R.string.ask_send_data_no));
					return;
				}
				params.put(ParamKeys.CONTENT, this.content);
			}else{
				showToast(getResources().getString(R.string.ask_send_data_no));
				return;
			}
		}
		// The request is sent only if grade and subject are set; AskRequestListener receives the
		// untrimmed text.
		boolean ready = checkInput(params,files);
		if(ready){
			HttpClient.sendRequest(this, ApiUrls.ASK, new AskRequestListener(this, content),
					new AskResultType(this).getType(), params, files);
		}
	}
	/**充值之后成功提问的结束方法*/
	public void coinFinish() {
		// Forwards askDetail as it currently stands, plus location and the chosen grade and
		// subject, to AskEditTwoActivity, and closes this screen so back does not return to the
		// editor.
		Intent intent = new Intent(AskEditActivity.this,
				AskEditTwoActivity.class);
		intent.putExtra("ask", askDetail);
		intent.putExtra("province", myLocation.getProvince());
		intent.putExtra("city", myLocation.getCity());
		intent.putExtra("kgrade_id", kgradeId);
		intent.putExtra("ksubject_id", ksubjectId);
		startActivity(intent);
		finish();
	}
	private boolean checkInput(HashMap<String, String> params, HashMap<String, File> files) {
		// Collects missing field labels each followed by a comma, then cuts at the last comma
		// before adding the suffix. For example, missing grade and subject gives "年级,学科" followed
		// by "不能为空！".
		String errorTip = "";
		// Content counts as missing only when there is no file and CONTENT is exactly empty.
		if(files.isEmpty() && "".equals(params.get(ParamKeys.CONTENT))){
			errorTip += "提问内容,";
		}
		if(params.get(ParamKeys.KGRADE_ID).equals("0")){
			errorTip += "年级,";
		}
		if(params.get(ParamKeys.KSUBJECT_ID).equals("0")){
			errorTip += "学科,";
		}
		String tipMsg = "不能为空！";
		if(errorTip.length() > 0){
			showToast(errorTip.substring(0, errorTip.lastIndexOf(",")) + tipMsg);
			return false;
		}
		return true;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.camera) {
			showPhotoDialog();

		} else if (i == R.id.subject) {
			showSubjectPopup();

		} else if (i == R.id.offered_layout) {
			showOfferedPopup();

		} else if (i == R.id.rootlayout) {
			// A tap on the backdrop or on the cancel view closes the coin popup without changing
			// the shown reward.
			if (offeredPopup != null && offeredPopup.isShowing()) {
				offeredPopup.dismiss();
			}
		} else if (i == R.id.common_no_tv) {
			if (offeredPopup != null && offeredPopup.isShowing()) {
				offeredPopup.dismiss();
			}
		} else if (i == R.id.common_yes_tv) {
			if (offeredPopup != null && offeredPopup.isShowing()) {
				offeredPopup.dismiss();
				// Confirm copies the highlighted button's amount into coinsNumTv, which submitAsk
				// sends as the reward.
				coinsNumTv.setText(getCoinsNumByChooseNum(chooseNum));
			}
		} else if (i == R.id.btn5_btn) {
			// Each coin button branch resets the previously highlighted button to the outline
			// style, stores its own position in chooseNum, and then fills itself; tapping the
			// already selected button changes nothing.
			if(btn5.isEnabled()){
				if(chooseNum != 1){
					getBtnByNum(chooseNum).setBackgroundResource(R.drawable.empty_blue);
					getBtnByNum(chooseNum).setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
					
					chooseNum = 1;
					btn5.setBackgroundResource(R.drawable.btn_blue);
					btn5.setTextColor(this.getResources().getColor(R.color.white));
				}
			}
		} else if (i == R.id.btn10_btn) {
			if(btn10.isEnabled()){
				if(chooseNum != 2){
					getBtnByNum(chooseNum).setBackgroundResource(R.drawable.empty_blue);
					getBtnByNum(chooseNum).setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
					
					chooseNum = 2;
					btn10.setBackgroundResource(R.drawable.btn_blue);
					btn10.setTextColor(this.getResources().getColor(R.color.white));
				}
			}
		} else if (i == R.id.btn15_btn) {
			if(btn15.isEnabled()){
				
				if(chooseNum != 3){
					getBtnByNum(chooseNum).setBackgroundResource(R.drawable.empty_blue);
					getBtnByNum(chooseNum).setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
					
					chooseNum = 3;
					btn15.setBackgroundResource(R.drawable.btn_blue);
					btn15.setTextColor(this.getResources().getColor(R.color.white));
				}
			}
		} else if (i == R.id.btn20_btn) {
			if(btn20.isEnabled()){
				
				if(chooseNum != 4){
					getBtnByNum(chooseNum).setBackgroundResource(R.drawable.empty_blue);
					getBtnByNum(chooseNum).setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
					
					chooseNum = 4;
					btn20.setBackgroundResource(R.drawable.btn_blue);
					btn20.setTextColor(this.getResources().getColor(R.color.white));
				}
			}
		} else if (i == R.id.btn50_btn) {
			if(btn50.isEnabled()){
				if(chooseNum != 5){
					getBtnByNum(chooseNum).setBackgroundResource(R.drawable.empty_blue);
					getBtnByNum(chooseNum).setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
					
					chooseNum = 5;
					btn50.setBackgroundResource(R.drawable.btn_blue);
					btn50.setTextColor(this.getResources().getColor(R.color.white));
				}
			}
		}
	}
	public Button getBtnByNum(int chooseNum) {
		// Maps positions 1 to 5 onto the five buttons by storing into selectedBtn; any other value
		// returns whatever selectedBtn held before, which is null until a first match.
		switch (chooseNum) {
		case 1:selectedBtn = btn5;
			
			break;
		case 2:selectedBtn = btn10;

			break;
		case 3:selectedBtn = btn15;

			break;
		case 4:selectedBtn = btn20;
		
			break;
		case 5:selectedBtn = btn50;

			break;

		default:
			break;
		}
		return selectedBtn;
	}
	public String getCoinsNumByChooseNum(int chooseNum) {
		// Same mapping onto coinChoices indices 0 to 4; an out-of-range position returns the
		// previous selectedCoins.
		switch (chooseNum) {
		case 1:selectedCoins = coinChoices.get(0);
			
			break;
		case 2:selectedCoins = coinChoices.get(1);

			break;
		case 3:selectedCoins = coinChoices.get(2);

			break;
		case 4:selectedCoins = coinChoices.get(3);
		
			break;
		case 5:selectedCoins = coinChoices.get(4);

			break;

		default:
			break;
		}
		return selectedCoins;
	}
	/**
	 * 根据账户金币数设置各金币按钮是否可选
	 */
	@SuppressWarnings("deprecation")
	public void initBtn() {
		// Compares the balance with each of the five amounts as floats; an amount above the
		// balance gets a gray, unclickable button. With a balance of 12 and amounts 5, 10, 15, 20
		// and 50, only the first two stay active.
		float myCoins =  AppUtil.StringFormatFloat(app.getUserDetail().getCoin().getCoins());
		if(myCoins < AppUtil.StringFormatFloat(coinChoices.get(0))){
			btn5.setClickable(false);
			btn5.setBackgroundResource(R.drawable.btn_gray);
			btn5.setTextColor(this.getResources().getColor(R.color.gray_video));
		}else{
			btn5.setClickable(true);
			btn5.setBackgroundResource(R.drawable.empty_blue);
			btn5.setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
		}
		if(myCoins < AppUtil.StringFormatFloat(coinChoices.get(1))){
			btn10.setClickable(false);
			btn10.setBackgroundResource(R.drawable.btn_gray);
			btn10.setTextColor(this.getResources().getColor(R.color.gray_video));
		}else{
			btn10.setClickable(true);
			btn10.setBackgroundResource(R.drawable.empty_blue);
			btn10.setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
		}
		if(myCoins < AppUtil.StringFormatFloat(coinChoices.get(2))){
			btn15.setClickable(false);
			btn15.setBackgroundResource(R.drawable.btn_gray);
			btn15.setTextColor(this.getResources().getColor(R.color.gray_video));
		}else{
			btn15.setClickable(true);
			btn15.setBackgroundResource(R.drawable.empty_blue);
			btn15.setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
		}
		if(myCoins < AppUtil.StringFormatFloat(coinChoices.get(3))){
			btn20.setClickable(false);
			btn20.setBackgroundResource(R.drawable.btn_gray);
			btn20.setTextColor(this.getResources().getColor(R.color.gray_video));
		}else{
			btn20.setClickable(true);
			btn20.setBackgroundResource(R.drawable.empty_blue);
			btn20.setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
		}
		if(myCoins < AppUtil.StringFormatFloat(coinChoices.get(4))){
			btn50.setClickable(false);
			btn50.setBackgroundResource(R.drawable.btn_gray);
			btn50.setTextColor(this.getResources().getColor(R.color.gray_video));
		}else{
			btn50.setClickable(true);
			btn50.setBackgroundResource(R.drawable.empty_blue);
			btn50.setTextColor(this.getResources().getColor(R.color.blue_41aaf2));
		}
	}

	private void showOfferedPopup() {

		// The popup view and its button bindings are created once; later calls reuse them, so
		// coinNumTv keeps the balance read on first show.
		if (offeredView == null) {
			offeredView = LayoutInflater.from(this).inflate(R.layout.pubwindows_offered, null);
			UIUtil.find(offeredView, R.id.rootlayout).setOnClickListener(this);
			UIUtil.find(offeredView, R.id.common_no_tv).setOnClickListener(this);
			UIUtil.find(offeredView, R.id.common_yes_tv).setOnClickListener(this);
			coinNumTv = (TextView) UIUtil.find(offeredView, R.id.coin_num_tv);
			String coinNum = app.getUserDetail().getCoin().getCoins();
			coinNumTv.setText(coinNum);

			btn5 = (Button) UIUtil.find(offeredView, R.id.btn5_btn);
			btn10 = (Button) UIUtil.find(offeredView, R.id.btn10_btn);
			btn15 = (Button) UIUtil.find(offeredView, R.id.btn15_btn);
			btn20 = (Button) UIUtil.find(offeredView, R.id.btn20_btn);
			btn50 = (Button) UIUtil.find(offeredView, R.id.btn50_btn);
			
			btn5.setText(coinChoices.get(0));
			btn10.setText(coinChoices.get(1));
			btn15.setText(coinChoices.get(2));
			btn20.setText(coinChoices.get(3));
			btn50.setText(coinChoices.get(4));
			
			btn5.setOnClickListener(this);
			btn10.setOnClickListener(this);
			btn15.setOnClickListener(this);
			btn20.setOnClickListener(this);
			btn50.setOnClickListener(this);
			
		}

		if (offeredView != null) {
			// Runs on every show because the balance can change after a recharge. initBtn resets
			// every button style, so the selected button is highlighted again only after it.
			initBtn();
			String coinNum = app.getUserDetail().getCoin().getCoins();
			if(coinNum != null && !coinNum.equals("")){
				// The highlight is skipped for balances under 5 or empty balances, leaving the
				// plain styles from initBtn.
				if(AppUtil.StringFormatInt(coinNum) >= 5){
					getBtnByNum(chooseNum).setBackgroundResource(R.drawable.btn_blue);
					getBtnByNum(chooseNum).setTextColor(this.getResources().getColor(R.color.white));
				}
			}
			if (offeredPopup == null) {
				// Full-screen and focusable, so outside taps land on the popup's own root layout,
				// which onClick handles; the background alpha of 70 out of 255 lets the screen
				// show through.
				offeredPopup = new PopupWindow(offeredView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				offeredPopup.setTouchable(true);
				offeredPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popuwindow));
				offeredPopup.getBackground().setAlpha(70);//0-255
			}
			offeredPopup.showAsDropDown(titleBar,0, 0);
		}
	}
	private void initLocation() {
		locationHelper = new LocationHelper(this);
		locationHelper.initLocation(new AskLocationListener(this));
	}

	/**
	 * Replaces myLocation so that later requests carry the located province and city instead of
	 * the profile values.
	 */
	protected void onLocationResult(BDLocation bdLocation) {
		locationTv.setText(bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict());
		myLocation = new MyLocation(bdLocation);
	}

	@Override
	protected void onDestroy() {
		// locationHelper exists only if initLocation ran, hence the null check before stopping it.
		if(locationHelper != null){
			locationHelper.stopLocation();
		}
		super.onDestroy();
	}
	/**选择照片*/
	private void showPhotoDialog() {
		String[] items = { "拍照", "相册" };
		// The dialog is built on first use and reused; its item and cancel listeners are given
		// this activity.
		if (listDialog == null) {
			listDialog = new IListDialog.Builder(this).setTitle("请选择").setItems(items, new PhotoItemClickListener(this)).
					setNegativeButton("取消", new PhotoCancelClickListener(this)).create();
		}
		listDialog.show();
	}
	/**通过相册获取图片*/
	protected void openAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}
	/**通过照相获取图片*/
	protected void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full photo to tempPhotoFile rather than returning a thumbnail;
		// REQUEST_CAMERA then reads that file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
		startActivityForResult(intent, REQUEST_CAMERA);
	}
	/**截取图片*/
	private void cropImage(Uri uri) {
		//图片大分辨率处理
		Bitmap squareBitmap = BitmapUtil.getSmallBitmap(AppUtil.getImagePath(this, uri),MAX_IMAGE_SIZE,MAX_IMAGE_SIZE);
		Uri srcUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), squareBitmap, null, null));
		Intent intent = new Intent("com.android.camera.action.CROP"); // 调用Android自带的图片裁剪
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("scale", false); // 裁剪后不需要调整图片的大小
		intent.putExtra("return-data", false); // 不需要返回值
		// With return-data false, the crop result exists only as the JPEG written to file, which
		// REQUEST_CROP reads back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));// 制定存放路径
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 返回格式
		startActivityForResult(intent, REQUEST_CROP);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				if (tempPhotoFile.exists()) {// 拍照
					cropImage(Uri.fromFile(tempPhotoFile));
				}
				break;
			case REQUEST_PICK:
				if (data != null) {
					cropImage(data.getData());// 相册获取图片后 进行剪切
				}
				break;
				case 1://选择充值完成
					// Code 1 is the recharge screen; on return the link is hidden and the minimum
					// reward is shown again.
					contentGoTv.setVisibility(View.GONE);
					coinsNumTv.setText(""+defaultCoins);
					coinsNumTv.setTextColor(getResources().getColor(R.color.gray666));
				break;
				
				
			case REQUEST_CROP:
				if (file.exists()) {
					// Each crop gets a new timestamped small file, downscaled to at most 1000 per
					// side, and that file is what submitAsk uploads.
					smallFile = new File(StorageUtil.getTempDir().getAbsolutePath() + "/"+System.currentTimeMillis()+"small.jpg");
					BitmapUtil.scale(file, smallFile, 1000, 1000);
					showImage(smallFile);
				}
				break;
				
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	//显示提问图片
	private void showImage(File file) {
		// Setting hasImage here is what lets submitAsk accept a question with no typed text.
		askImg.setVisibility(View.VISIBLE);
		askImg.setImageURI(Uri.fromFile(file));
		hasImage = true;
	}
	@Override
	protected void onStop() {
		// Closes the photo chooser when the activity leaves the screen.
		if(listDialog != null){
			listDialog.dismiss();
		}
		super.onStop();
	}
	public void OperateOK(int sign) {
		// The sign argument is not read; any call opens the web screen through AppUtil.
		AppUtil.gotoWebActivity(AskEditActivity.this);
	}
}
