/*
 * Shows one question with its answers and lets the viewer reply with text, a cropped photo and a
 * recorded audio clip. onCreate reads the intent: either a serialized AskDetail, or an ask id and
 * coin amount sent as strings, which marks a push launch. It then builds two copies of the ask
 * display: one in the activity layout and one inflated as the list header. onResume fetches the
 * ask through loadAsk when none was passed, and fetches the answers through loadAnswers once an
 * ask exists and the list is empty. Server replies go to listener objects built with this
 * activity, which can reach package-visible members such as bindHeader, refreshAcceptState,
 * updateSendGroup, clearPhoto and resetAudio. Photos pass from the camera or gallery through the
 * system crop screen to a scaled temp copy; audio state sits in several flags that onClick reads
 * when sending.
 */
package com.zentavex.study.activity.student;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.student.audio.AudioPlayer;
import com.zentavex.study.activity.student.audio.AudioRecorder;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.Answer;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.AskAnswerStat;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.AudioFile;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.EventTracker;
import com.zentavex.study.util.PanelUtil;
import com.zentavex.study.util.ShareHelper;
import com.zentavex.study.util.SubjectHelper;
import com.zentavex.study.widget.ClickImageView;
import com.zentavex.study.widget.CoinDialog;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.PanelLayout;
import com.tools.util.BitmapUtil;
import com.tools.util.DateUtil;
import com.tools.util.LogUtil;
import com.tools.util.StorageUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;
import com.tools.widget.IListDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initIntentData. EXTRA_ASK_ID is read twice: once as an int extra
     * and once as a string extra, and only a non-empty string counts as a push launch.
     */
    public static final String EXTRA_ASK_DETAIL = "askDetail";
    public static final String EXTRA_WHAT = "what";
    public static final String EXTRA_ASK_ID = "askId";
    public static final String EXTRA_COINS = "coins";
    /**
     * Sent as the "From" extra when onResume starts LoginActivity for a push launch by a user who
     * is not logged in.
     */
    public static final int LOGIN_FROM_ASK = 2;
    /**
     * Width and height bound passed to BitmapUtil.getSmallBitmap before the picked or captured
     * image goes to the crop screen.
     */
    private static final int MAX_IMAGE_SIZE = 1500;
    /**
     * Request codes told apart in onActivityResult. They differ from the code 1 used for the login
     * request in onResume.
     */
    private static final int REQUEST_TAKE_PHOTO = 10000;
    private static final int REQUEST_REFRESH = 11000;
    private static final int REQUEST_PICK_PHOTO = 11001;
    private static final int REQUEST_CROP = 12000;
    TextView recordAudioTv;
    TextView cancelAudioTv;
    private PanelLayout panelRoot;
    /**
     * Stays null until it is passed in the intent or loaded. Most binding methods check it before
     * use.
     */
    AskDetail askDetail;
    /**
     * The ask shown here. setAsk replaces it after an acceptance, and finishWithResult hands it
     * back to the caller.
     */
    Ask ask;
    /**
     * Answer whose popup menu was last opened; it is set only in showAnswerPopup.
     */
    AnswerDetail answerDetail;
    private TextView reportTv;
    PullToRefreshListView listView;
    LinearLayout askHeadLayout;
    LinearLayout headerView;
    private RelativeLayout headerTopLayout;
    private TextView headerPromptTv;
    private CircleImageView headerUserPhoto;
    private CircleImageView userPhoto;
    private TextView headerNick;
    private TextView nick;
    private TextView headerGradeSubject;
    private TextView gradeSubject;
    private TextView headerAcceptRate;
    private TextView acceptRate;
    private TextView acceptRateHintTv;
    private TextView headerTime;
    private TextView time;
    private LinearLayout popupContent;
    PopupWindow popupWindow;
    /**
     * View holder of the answer row whose audio was last started. playAnswerItemAudio resets its
     * controls when another position starts playing.
     */
    AnswerListAdapter.AnswerViewHolder playingHolder;
    private TextView headerContent;
    private TextView content;
    private ClickImageView headerContentImg;
    private ClickImageView contentImg;
    private TextView headerAnswerTotal;
    private TextView answerTotal;
    private RelativeLayout headerAcceptPromptLayout;
    private RelativeLayout acceptPromptLayout;
    private TextView headerAnswerCoins;
    private TextView answerCoins;
    NetWorkFrameLayout networkFrame;
    LinearLayout sendGroup;
    ImageView cameraView;
    EditText answerEdit;
    TextView sendTv;
    AnswerListAdapter answerAdapter;
    /**
     * Backing list for answerAdapter. onResume calls loadAnswers again only while it is empty.
     */
    List<AnswerDetail> answerDetails;
    /**
     * Camera output file, crop output file, and the scaled copy that is uploaded. The first two
     * have fixed names, so each new photo overwrites the previous one.
     */
    private File tempPhotoFile;
    private File cropPhotoFile;
    private File smallPhotoFile;
    /**
     * Sent as the LAST_ID paging key in loadAnswers. It starts at 0.
     */
    long lastAnswerId;
    /**
     * Read in initViews: the value 1 gives the answer box focus at start.
     */
    private int what;
    /**
     * Comes from the int extra or the parsed push string. loadAsk sends a request only when it is
     * positive.
     */
    private int askId;
    /**
     * Becomes true once onCropDone has produced smallPhotoFile and becomes false in clearPhoto. A
     * photo alone is enough content to send.
     */
    private boolean hasPhoto;
    private IListDialog chooserDialog;
    public long askCreateTime;
    UMSocialService shareService;
    AudioPlayer audioPlayer;
    AudioRecorder audioRecorder;
    /**
     * A single recording path under the app audio dir. Each recording reuses it, and sendAnswer
     * uploads it as AUDIO_FILE.
     */
    String audioFilePath;
    ImageView audioButton;
    TextView audioTimeTv;
    Context context = this;
    /**
     * Set by onClick when send is tapped while the recording is not yet ready; nothing is sent at
     * that moment.
     */
    boolean pendingSend = false;
    boolean audioSent = false;
    /**
     * A boxed Boolean; comparisons such as audioReadyFlag == false unbox it.
     */
    Boolean audioReadyFlag = false;
    boolean audioRecording = false;
    /**
     * Sent as AUDIO_SECONDS with every answer. playAnswerItemAudio also overwrites it with the
     * length of the clip being played.
     */
    long audioSeconds = 0;
    boolean hasAudio = false;
    private int attachFlags = 0;
    /**
     * When positive, finishWithResult writes it into ask and returns that ask to the caller.
     */
    int answerNum = 0;
    /**
     * True only when a non-empty string ask id came in the extras. It gates the login and ban
     * checks in onResume.
     */
    private boolean fromPush = false;
    int pendingItemPos = -1;
    /**
     * Coins credited from a push. bindHeader shows them once and then resets the value to 0.
     */
    private float pushCoins = 0;
    /**
     * Both flags are recomputed from answerDetails on every refreshAcceptState call.
     */
    boolean accepted = false;
    boolean recommended = false;
    /**
     * The listeners and handlers below each receive this activity when they are constructed.
     * audioHandler is passed to every AudioPlayer created in playAnswerItemAudio.
     */
    View.OnClickListener menuClickListener = new AnswerMenuClickListener(this);
    private View.OnTouchListener audioTouchListener = new AudioRecordTouchListener(this);
    Handler uiHandler = new UiMessageHandler(this);
    /**
     * List position whose audio was last requested. It is compared in playAnswerItemAudio to
     * decide whether to stop the current player.
     */
    private int currentPosition = 0;
    private Handler audioHandler = new AudioMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initIntentData sets what and askDetail before initViews reads what,
        // and initViews creates the views and adapter that bindHeader fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_detail_activity);
        // Every recording goes to this one file; see the audioFilePath field.
        audioFilePath = AppUtil.getAudioDir() + "/record.mp3";
        askId = 0;
        initLoadingDialog();
        initIntentData();
        initViews();
        bindHeader();
        // Both shared refresh flags are reset to false each time this screen is created.
        app.setShareValues(AppConstants.REFRESH_ASK_FLAG, false);
        app.setShareValues(AppConstants.REFRESH_ANSWER_FLAG, false);
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A push launch needs a logged-in user. LoginActivity is started with request code 1, and
        // onActivityResult finishes this screen when any result comes back with code 1.
        if (!app.getShareBooleanValues(AppConstants.IS_LOGIN) && fromPush) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("From", LOGIN_FROM_ASK);
            startActivityForResult(intent, 1);
        } else if (app.getShareIntValues(AppConstants.FORBIDDEN_STATE) > 0 && fromPush) {
            AppUtil.showForbidden(this, String.format(getString(R.string.student_forbidden_info),
                    SubjectHelper.getMonthDayDatePers(app.getShareIntValues(AppConstants.FORBIDDEN_UNTIL)))); // 显示提示信息
        } else {
            // On a push launch askDetail is still null here, so only loadAsk runs on this pass.
            // The answer request in the next branch happens on a later resume, once askDetail is
            // set and the list is still empty.
            if (askDetail == null) { // 没有问题信息
                loadAsk(); // 加载问题
            }
            if (null != askDetail && answerDetails.size() == 0) { // 已有问题但还没有答案时加载答案
                loadAnswers();
            }
        }
    }

    private void initIntentData() {
        // A normal launch passes the whole AskDetail; a push launch passes string extras instead.
        askDetail = (AskDetail) getIntent().getSerializableExtra(EXTRA_ASK_DETAIL);
        what = getIntent().getIntExtra(EXTRA_WHAT, 0);
        askId = getIntent().getIntExtra(EXTRA_ASK_ID, 0);
        // ask and askCreateTime are set only when a full AskDetail arrived; otherwise ask stays
        // null until setAsk or getAsk assigns it.
        if (askDetail != null) {
            ask = askDetail.getAsk();
            askCreateTime = askDetail.getAsk().getCreate_time();
            LogUtil.d("get mAsk =" + askDetail.toString());
            LogUtil.d("get mAskId =" + askId);
        }
        String askIdStr = "";
        String coinsStr = "";
        // Bundle.getString returns null when the key is missing or holds an int, so a normal
        // launch leaves askIdStr null and skips the push branch.
        if (getIntent() != null && getIntent().getExtras() != null) {
            askIdStr = getIntent().getExtras().getString(EXTRA_ASK_ID);
            coinsStr = getIntent().getExtras().getString(EXTRA_COINS);
        }
        LogUtil.d("get push askId =" + askIdStr);
        LogUtil.d("get push coins =" + coinsStr);
        // A non-empty string id overrides any int askId read above and marks the launch as a push.
        if (askIdStr != null && !"".equals(askIdStr)) {
            fromPush = true;
            askId = Integer.parseInt(askIdStr);

            pushCoins = Float.parseFloat(coinsStr);
            // The coin balance is held as a string and the push amount is added locally. For
            // example, a balance of "10" plus 2.5 is stored as "12.5".
            if (pushCoins > 0) {
                Coin coin = app.getUserDetail().getCoin();
                coin.setCoins("" + (Float.parseFloat(coin.getCoins()) + pushCoins));
                app.getUserDetail().setCoin(coin);
                LogUtil.d("askCoins = " + pushCoins);
            }
        }

        LogUtil.d("mAskId=" + askId);

        // Fixed file names in the temp dir, so a new capture or crop overwrites the files from the
        // previous one.
        String tempPath = StorageUtil.getTempDir().getAbsolutePath();
        tempPhotoFile = new File(tempPath, "ask_detail_temp.jpg");
        cropPhotoFile = new File(tempPath, "ask_detail_crop.jpg");

    }

    /**
     * Gives focus to the list header so it does not land on the answer box. It is called after the
     * views are built and again from updateSendGroup.
     */
    private void requestHeadFocus() {
        headerView.setFocusable(true);
        headerView.setFocusableInTouchMode(true);
        headerView.requestFocus();
    }

    /**
     * The record label responds to touch through audioTouchListener, and the underlined cancel
     * label goes through onClick.
     */
    private void initAudioViews() {
        audioButton = (ImageView) findViewById(R.id.answer_audio);
        audioButton.setOnClickListener(this);
        audioTimeTv = (TextView) findViewById(R.id.answer_audio_time_tv);
        recordAudioTv = (TextView) findViewById(R.id.answer_audio_record_tv);
        cancelAudioTv = (TextView) findViewById(R.id.answer_audio_cancel_tv);
        cancelAudioTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancelAudioTv.setOnClickListener(this);
        recordAudioTv.setOnTouchListener(audioTouchListener);
    }

    /**
     * The same view ids are looked up twice: in the activity layout for the top copy, and in the
     * inflated headerView for the list-header copy. The root passed to UIUtil.find is what keeps
     * the two apart.
     */
    private void initViews() {
        initAudioViews();
        panelRoot = (PanelLayout) findViewById(R.id.panel_root);
        initTitleBar(R.string.ask_detail);
        titleBar.link(this);
        titleBar.setLeftImageView(this);
        // The report button stays hidden until bindHeader finds that the asker is someone other
        // than the logged-in user.
        reportTv = titleBar.addRightTextView(getString(R.string.report),
                R.drawable.province_select_bg, new ReportClickListener(this));
        reportTv.setVisibility(View.GONE);

        networkFrame = (NetWorkFrameLayout) UIUtil.find(this, R.id.network_frame);
        networkFrame.initLoadView();

        askHeadLayout = (LinearLayout) UIUtil.find(this, R.id.ask_detial_head_layout);
        askHeadLayout.setVisibility(View.GONE);

        userPhoto = (CircleImageView) UIUtil.find(this, R.id.user_photo);
        nick = (TextView) UIUtil.find(this, R.id.nick);
        gradeSubject = (TextView) UIUtil.find(this, R.id.grade_And_subject);
        acceptRate = (TextView) UIUtil.find(this, R.id.accept_rate_tv);
        time = (TextView) UIUtil.find(this, R.id.time);
        content = (TextView) UIUtil.find(this, R.id.content);
        contentImg = (ClickImageView) UIUtil.find(this, R.id.content_img);
        answerTotal = (TextView) UIUtil.find(this, R.id.answer_total);
        answerCoins = (TextView) UIUtil.find(this, R.id.ask_answer_coins);
        acceptPromptLayout = (RelativeLayout) UIUtil.find(this, R.id.ask_detial_accpet_prompt_layout);

        // Inflated with no parent because addHeaderView attaches it to the list below.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ask_detail_head, null);

        requestHeadFocus();

        headerTopLayout = (RelativeLayout) UIUtil.find(headerView, R.id.ask_detial_top_head_layout);

        headerPromptTv = (TextView) UIUtil.find(headerView, R.id.header_pormpt_tv);
        headerPromptTv.setText(R.string.accept_prompt_info);

        headerUserPhoto = (CircleImageView) UIUtil.find(headerView, R.id.user_photo);
        headerNick = (TextView) UIUtil.find(headerView, R.id.nick);
        headerGradeSubject = (TextView) UIUtil.find(headerView, R.id.grade_And_subject);
        headerAcceptRate = (TextView) UIUtil.find(headerView, R.id.accept_rate_tv);
        headerTime = (TextView) UIUtil.find(headerView, R.id.time);
        headerContent = (TextView) UIUtil.find(headerView, R.id.content);
        headerContentImg = (ClickImageView) UIUtil.find(headerView, R.id.content_img);
        headerAnswerTotal = (TextView) UIUtil.find(headerView, R.id.answer_total);
        headerAnswerCoins = (TextView) UIUtil.find(headerView, R.id.ask_answer_coins);
        headerAcceptPromptLayout = (RelativeLayout) UIUtil.find(headerView, R.id.ask_detial_accpet_prompt_layout);

        sendGroup = (LinearLayout) UIUtil.find(this, R.id.send_group);
        cameraView = (ImageView) UIUtil.find(this, R.id.answer_camera);
        answerEdit = (EditText) UIUtil.find(this, R.id.answer_content);
        sendTv = (TextView) UIUtil.find(this, R.id.answer_send);

        listView = (PullToRefreshListView) UIUtil.find(this, R.id.listview);
        answerDetails = new ArrayList<AnswerDetail>();
        answerAdapter = new AnswerListAdapter(this, answerDetails);
        listView.setAdapter(answerAdapter);
        // The header is added to the inner ListView that PullToRefreshListView wraps.
        listView.getRefreshableView().addHeaderView(headerView);
        setAnswerCount(0);
        // Only pulling down from the top triggers AnswerRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new AnswerRefreshListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));

        cameraView.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        // This runs after requestHeadFocus above, so the answer box takes focus over the header
        // when what is 1.
        if (what == 1) {
            answerEdit.requestFocus();
        }
    }

    /**
     * Fills the list-header copy from askDetail after bindTopInfo has filled the top copy. It also
     * passes the asker and the ask to the adapter, decides whether the report button shows, and
     * shows any push coin reward. It does nothing while askDetail is null.
     */
    final void bindHeader() {
        if (null != askDetail) {
            bindTopInfo();

            final UserDetail userDetail = askDetail.getUserDetail();
            ImageLoaderManager.getInstance(this).getImageLoader()
                    .displayImage(userDetail.getUser().getAvatar(), headerUserPhoto);
            headerNick.setText(userDetail.getUser().getNick());
            UIUtil.find(headerView, R.id.user_photo).setOnClickListener(new UserPhotoClickListener(this, userDetail));

            // 年级和科目都有时才显示年级科目和采纳率
            if (askDetail.getKGrade().getId() != 0 && askDetail.getKSubject().getId() != 0) {
                headerGradeSubject.setVisibility(View.VISIBLE);
                headerGradeSubject.setText(askDetail.getKGrade().getText() + askDetail.getKSubject().getText());
                // 成功率
                AskAnswerStat askAnswerStat = askDetail.getUserDetail().getAskAnswerStat();
                // The rate text is accepted count over answer count. For example, 3 accepted out
                // of 5 fills the accept_rate format with "3/5". The rate is hidden when the answer
                // count is null or "0".
                if (askAnswerStat != null && askAnswerStat.getAsk_answer_num() != null
                        && !askAnswerStat.getAsk_answer_num().equals("0")) {

                    headerAcceptRate.setText(String.format(getString(R.string.accept_rate),
                            askAnswerStat.getAccept_num() + "/" + askAnswerStat.getAsk_answer_num()));
                    headerAcceptRate.setVisibility(View.VISIBLE);
                } else {
                    headerAcceptRate.setVisibility(View.GONE);
                }

            } else {
                headerGradeSubject.setVisibility(View.GONE);
                headerAcceptRate.setVisibility(View.GONE);
            }
            // A create_time equal to 2000000000 leaves the time blank. bindTopInfo has no such
            // check.
            if (("" + askDetail.getAsk().getCreate_time()).equals("2000000000")) {
                headerTime.setText("");
            } else {
                // Seconds are converted to milliseconds. The 1000L makes the product a long, so
                // values near 2,000,000,000 do not overflow int.
                String date = DateUtil.parseDate2Str(askDetail.getAsk().getCreate_time() * 1000L,
                        "MM-dd HH:mm:ss");
                headerTime.setText(date);
            }
            if (!"".equals(askDetail.getAsk().getTitle())) {
                headerContent.setVisibility(View.VISIBLE);
                headerContent.setText(askDetail.getAsk().getTitle());
            } else {
                headerContent.setVisibility(View.GONE);
            }
            // The ClickImageView gets both the small and the full image URL.
            headerContentImg.setImage(askDetail.getAskPic().getSmall_url(), askDetail.getAskPic().getUrl());

            answerAdapter.setAskUser(userDetail.getUser());
            answerAdapter.setAsk(askDetail.getAsk());

            // Users are not offered a report button on their own question.
            if (userDetail.getUser().getUid() == BaseApplication.getApplication().getLoginUser().getUid()) {
                reportTv.setVisibility(View.GONE);// 隐藏举报
            } else {
                reportTv.setVisibility(View.VISIBLE);// 显示举报
            }
            // The send box starts hidden; updateSendGroup decides later whether to show it.
            sendGroup.setVisibility(View.GONE);
            // The reset to 0 means a later bindHeader call does not show the push coin dialog and
            // sound again.
            if (pushCoins > 0) {
                AppUtil.showGainCoinDialog(this, pushCoins, getWidth(), getHeight());
                AppUtil.gainCoinPlaySound(this);
                pushCoins = 0;
            }
            Vip vip = userDetail.getVip();
            // Only a VIP status of 1 adds the badge to the right of the nickname; otherwise any
            // badge is cleared.
            if (null != vip && vip.getStatus() == 1) {
                headerNick.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.image_wd_vip, 0);
            } else {
                headerNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The coin count is a string parsed by AppUtil.StringFormatInt, and the label shows
            // only when the result is positive.
            if (AppUtil.StringFormatInt(askDetail.getAsk().getCoins()) > 0) {
                headerAnswerCoins.setVisibility(View.VISIBLE);
                headerAnswerCoins.setText(""
                        + AppUtil.StringFormatInt(askDetail.getAsk().getCoins()));
            } else {
                headerAnswerCoins.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the top copy of the ask with the same rules as bindHeader. It has no special
     * create-time case and does not handle the adapter, the report button or the push coins.
     */
    private void bindTopInfo() {
        if (null != askDetail) {
            final UserDetail userDetail = askDetail.getUserDetail();
            ImageLoaderManager.getInstance(this).getImageLoader()
                    .displayImage(userDetail.getUser().getAvatar(), userPhoto);
            nick.setText(userDetail.getUser().getNick());

            // 年级和科目都有时才显示年级科目和采纳率
            if (askDetail.getKGrade().getId() != 0 && askDetail.getKSubject().getId() != 0) {
                gradeSubject.setVisibility(View.VISIBLE);
                gradeSubject.setText(askDetail.getKGrade().getText()
                        + askDetail.getKSubject().getText());
                // 成功率
                AskAnswerStat askAnswerStat = askDetail.getUserDetail().getAskAnswerStat();
                if (askAnswerStat != null && askAnswerStat.getAsk_answer_num() != null
                        && !askAnswerStat.getAsk_answer_num().equals("0")) {

                    acceptRate.setText(String.format(getString(R.string.accept_rate), askAnswerStat
                            .getAccept_num() + "/" + askAnswerStat.getAsk_answer_num()));
                    acceptRate.setVisibility(View.VISIBLE);
                } else {
                    acceptRate.setVisibility(View.GONE);
                }

            } else {
                gradeSubject.setVisibility(View.GONE);
                acceptRate.setVisibility(View.GONE);
            }
            String date = DateUtil.parseDate2Str(askDetail.getAsk().getCreate_time() * 1000L,
                    "MM-dd HH:mm:ss");
            time.setText(date);
            if (!"".equals(askDetail.getAsk().getTitle())) {
                content.setVisibility(View.VISIBLE);
                content.setText(askDetail.getAsk().getTitle());
            } else {
                content.setVisibility(View.GONE);
            }
            contentImg.setImage(askDetail.getAskPic().getSmall_url(), askDetail.getAskPic().getUrl());

            Vip vip = userDetail.getVip();
            if (null != vip && vip.getStatus() == 1) {
                nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_wd_vip, 0);
            } else {
                nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (AppUtil.StringFormatInt(askDetail.getAsk().getCoins()) > 0) {
                answerCoins.setVisibility(View.VISIBLE);
                answerCoins.setText(""
                        + AppUtil.StringFormatInt(askDetail.getAsk().getCoins()));
            } else {
                answerCoins.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Sends no request when askId is 0 or negative. AskDetailRequestListener receives the reply,
     * parsed to the type from AskDetailResultType.
     */
    private void loadAsk() {
        if (askId > 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(ParamKeys.ASK_ID, "" + askId);
            map.put(ParamKeys.ACTION, ApiUrls.ASK_DETAIL_ACTION);
            HttpClient.sendRequest(this, ApiUrls.ASK_DETAIL, new AskDetailRequestListener(this),
                    new AskDetailResultType(this).getType(), map);
        }
    }

    /**
     * Uses the loaded ask's id when there is one and falls back to askId otherwise. lastAnswerId
     * is the paging cursor.
     */
    final void loadAnswers() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (null != askDetail) {
            map.put(ParamKeys.ASK_ID, "" + askDetail.getAsk().getId());
        } else {
            map.put(ParamKeys.ASK_ID, "" + askId);
        }
        map.put(ParamKeys.LAST_ID, "" + lastAnswerId);
        // With a page size of 1000, one request normally returns the whole answer list.
        map.put(ParamKeys.PAGE_SIZE, "" + 1000); // 每页条数
        map.put(ParamKeys.ACTION, ApiUrls.ANSWER_LIST_ACTION); // 分页查找回答
        HttpClient.sendRequest(this, ApiUrls.ANSWER_LIST, new AnswerListRequestListener(this),
                new AnswerListResultType(this).getType(), map);
    }

    /**
     * Derives accepted and recommended from the current answers. The loop stops at the first
     * accepted answer and passes that state to the adapter.
     */
    final void refreshAcceptState() {
        accepted = false;
        recommended = false;
        for (AnswerDetail answerDetail : answerDetails) {
            Answer answer = answerDetail.getAnswer();
            if (answer.getAccept() == 1) {
                accepted = true;
                answerAdapter.setAccept(accepted);
                answerAdapter.notifyDataSetChanged();
                break;
            }

            if (answer.getRecommend() == 1) {// 有推荐
                recommended = true;
            }
        }

        // The recommend prompt shows only if all of these hold: no answer is accepted, some answer
        // is recommended, grade and subject are set, the list is not empty, the server ask has
        // answer_id 0, and the viewer is the asker. Example: an asker viewing their own question
        // that has one recommended, unaccepted answer sees xk_recommend_answer.
        if (!accepted && recommended && askDetail.getKGrade().getId() != 0
                && askDetail.getKSubject().getId() != 0) {
            if (answerDetails.size() > 0 && null != askDetail
                    && askDetail.getAsk().getAnswer_id() == 0) { // 问题还没有采纳答案
                // 判断是否是自己的问题
                if (askDetail.getUserDetail().getUser().getUid() == BaseApplication.getApplication()
                        .getLoginUser().getUid()) { // 是自己的问题
                    headerTopLayout.setVisibility(View.VISIBLE);
                    headerPromptTv.setText(R.string.xk_recommend_answer);
                } else {
                    headerTopLayout.setVisibility(View.GONE);
                }
            } else {
                headerTopLayout.setVisibility(View.GONE);
            }
        } else {
            headerTopLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Keeps the top copy and the list-header copy of the answer count the same.
     */
    protected void setAnswerCount(int count) {
        answerTotal.setText(getString(R.string.answer_news, count));
        headerAnswerTotal.setText(getString(R.string.answer_news, count));
    }

    /**
     * When askDetail is null neither condition is checked and the box is shown. requestHeadFocus
     * afterwards stops the newly shown box from taking focus.
     */
    final void updateSendGroup() {
        // 是自己的问题或已经采纳了，则发送框不显示
        if (null != askDetail
                && (askDetail.getUserDetail().getUser().getUid() == BaseApplication
                        .getApplication().getLoginUser().getUid() || accepted)) {
            sendGroup.setVisibility(View.GONE);
        } else { // 显示发送框
            sendGroup.setVisibility(View.VISIBLE);
        }

        requestHeadFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Only the ACTION_UP back event is intercepted here. The ACTION_DOWN one still reaches
        // onKeyDown through super.dispatchKeyEvent, which also closes the panel or finishes.
        boolean ret = true;
        if (ev.getAction() == KeyEvent.ACTION_UP && ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (panelRoot.getVisibility() == View.VISIBLE) {
                panelRoot.setVisibility(View.GONE);

            } else {
                ret = super.dispatchKeyEvent(ev);
            }
        } else {
            ret = super.dispatchKeyEvent(ev);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.titlebar_left_image) {
            finishWithResult();
        } else if (viewId == R.id.answer_camera) {
            showPhotoChooser();
        } else if (viewId == R.id.answer_audio) {
            // With the audio panel open the keyboard is shown for typing; with it closed the
            // keyboard is hidden and the panel opened.
            if (panelRoot.getVisibility() == View.VISIBLE) {
                PanelUtil.showKeybord(answerEdit);
            } else if (panelRoot.getVisibility() == View.GONE) {
                PanelUtil.hideKeybord(answerEdit);
                panelRoot.setVisibility(View.VISIBLE);
            }

        } else if (viewId == R.id.answer_send) {

            // The tracking event name depends on whether the asker or someone else is sending.
            if (askDetail.getUserDetail().getUser().getUid() == BaseApplication.getApplication()
                    .getLoginUser().getUid()) {
                EventTracker.onEvent(this, "event_make_a_detail");
            } else {
                EventTracker.onEvent(this, "event_answer_question_send");
            }
            // Nothing typed, no photo and no audio: only a toast appears.
            if (answerEdit.getText().toString().length() <= 0 && !hasPhoto && !hasAudio) {
                showToast(getResources().getString(R.string.send_data_no));
            } else if (hasAudio && audioReadyFlag == false) {
                loadingDialog.show();
                pendingSend = true;
            } else {
                // The loading dialog is shown for ready audio not yet sent, or when there is no
                // audio at all. For ready audio already sent, sendAnswer still runs without the
                // dialog.
                if ((hasAudio && audioReadyFlag) && !audioSent) {
                    loadingDialog.show();
                } else if ((!hasAudio && audioReadyFlag == false)) {
                    loadingDialog.show();
                }
                // When the asker sends, the reply goes to the answer whose menu was last opened.
                // answerDetail is set only by showAnswerPopup, so the asker's send needs that
                // popup to have been opened first.
                if (askDetail.getUserDetail().getUser().getUid() == BaseApplication
                        .getApplication().getLoginUser().getUid()) {
                    sendAnswer(answerDetail.getUserDetail().getUser().getUid(), answerDetail
                            .getAnswer().getAsk_id());
                } else {
                    // Other users address the asker and pass 0 as the reply ask id.
                    sendAnswer(askDetail.getUserDetail().getUser().getUid(), 0);
                }
            }
        } else if (viewId == R.id.answer_audio_cancel_tv) {
            // Same reset as resetAudio, but the panel stays open, and any playing clip and the
            // recorder are stopped and dropped.
            recordAudioTv.setBackgroundResource(R.drawable.answer_audio_record);
            audioRecording = false;
            audioReadyFlag = false;
            audioTimeTv.setText(getResources().getString(R.string.down_start_record));
            cancelAudioTv.setVisibility(View.GONE);
            audioButton.setImageResource(R.drawable.answer_audio);
            hasAudio = false;

            // The player is stopped only while it is playing; a paused player is left in place.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer = null;
                recordAudioTv.setBackgroundResource(R.drawable.answer_audio_start);
            }
            if (audioRecorder != null) {
                audioRecorder.stop();
                audioRecorder = null;
            }

        }
    }

    /**
     * Uses the same login and ban gating as reportItem. userId becomes TO_UID and askId becomes
     * REPLY_ASK_ID, while the question id always comes from askDetail.
     */
    private void sendAnswer(int userId, int askId) {
        if (!app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (app.getShareIntValues(AppConstants.FORBIDDEN_STATE) > 0) {
            AppUtil.showForbidden(
                    this,
                    String.format(getString(R.string.student_forbidden_info), SubjectHelper
                            .getMonthDayDatePers(app.getShareIntValues(AppConstants.FORBIDDEN_UNTIL)))); // 显示提示信息
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            String str = answerEdit.getText().toString();
            String answerStr;
            int length = str.length();
            // The trimming below strips only spaces and newlines. For example, "  hi \n" gives
            // start 2 and end 3, and substring(2, 4) is "hi". A leading tab is kept.
            int start = 0;
            int end = 0;
            // Remove space char and '\n' at start of answer content
            for (int i = 0; i < length; i++) {
                char c = str.charAt(i);
                if (c != ' ' && c != '\n') {
                    start = i;
                    break;
                }
            }
            // Remove space char and '\n' at end of answer content
            for (int i = length - 1; i >= 0; i--) {
                char c = str.charAt(i);
                if (c != ' ' && c != '\n') {
                    end = i;
                    break;
                }
            }
            // content made only of whitespace is not allowed
            String noSpaceContent = str.replaceAll("\\s+", "");
            if (!noSpaceContent.equals("")) {
                answerStr = str.substring(start, end + 1);
            } else {
                answerStr = "";
            }
            // Trimmed text, a photo or an audio clip is each enough on its own to send.
            if (answerStr.length() > 0 || hasPhoto
                    || hasAudio) {

                map.put(ParamKeys.TO_UID, "" + userId);
                map.put(ParamKeys.REPLY_ASK_ID, "" + askId);
                map.put(ParamKeys.ASK_ID, "" + askDetail.getAsk().getId());
                map.put(ParamKeys.CONTENT, answerStr);

                map.put(ParamKeys.ANSWER_TYPE, "1");

                // Sent even without audio, so it carries whatever value audioSeconds last
                // received.
                map.put(ParamKeys.AUDIO_SECONDS, "" + audioSeconds);

                // Files travel as multipart parts keyed by parameter name. The photo part is the
                // scaled copy, not the crop.
                Map<String, File> files = new HashMap<String, File>();
                if (hasPhoto) {
                    files.put(ParamKeys.IMAGE_FILE, new File(smallPhotoFile.getAbsolutePath()));
                }
                if (hasAudio) {
                    files.put(ParamKeys.AUDIO_FILE, new File(audioFilePath));
                }

                // The listener receives the trimmed text and the reply id for use with the reply.
                HttpClient.sendRequest(this, ApiUrls.SEND_ANSWER,
                        new SendAnswerRequestListener(this, answerStr, askId),
                        new SendAnswerResultType(this).getType(), map, files);

            } else {
                // Nothing sendable is left: the box is cleared, and the toast appears only if the
                // user had typed something.
                answerEdit.setText("");
                if (str.length() > 0) {
                    showToast(getResources().getString(R.string.send_data_no));
                }
            }

        }
    }

    /**
     * The camera writes straight to tempPhotoFile. onActivityResult checks that the file exists
     * before cropping.
     */
    protected void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Decodes the image scaled down to at most 1500 by 1500 and inserts it into MediaStore to get
     * a content Uri for the crop intent. As a result, each crop also adds an image to the device
     * gallery.
     */
    private void cropImage(Uri uri) {
        String imgPath = AppUtil.getImagePath(this, uri);
        Bitmap bitmap = BitmapUtil.getSmallBitmap(imgPath, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
        Uri imageSrc = Uri.parse(url);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageSrc, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("noFaceDetection", true);

        intent.putExtra("scale", false);
        // return-data false means the cropped image comes back only through cropPhotoFile, as
        // JPEG.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropPhotoFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and gallery results both go on to the crop screen, and a finished crop goes on to
        // scaling. A result code of 1 for any request finishes this screen; the login request in
        // onResume uses request code 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    if (tempPhotoFile.exists()) {
                        Uri uri = Uri.fromFile(tempPhotoFile);
                        cropImage(uri);
                    }
                    break;

                case REQUEST_REFRESH:
                    onAskRefreshed();
                    break;

                case REQUEST_PICK_PHOTO:
                    if (data != null) {
                        Uri uri = data.getData();
                        cropImage(uri);
                    }

                    break;
                case REQUEST_CROP:
                    if (cropPhotoFile.exists()) {
                        onCropDone();
                    }
            }
        } else if (resultCode == 1) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onAskRefreshed() {
    }

    /**
     * The current time in milliseconds makes each scaled file name unique. The scaled image
     * becomes the preview on the camera button.
     */
    private void onCropDone() {
        smallPhotoFile = new File(StorageUtil.getTempDir().getAbsolutePath() + "/"
                + System.currentTimeMillis() + "small.jpg");
        BitmapUtil.scale(cropPhotoFile, smallPhotoFile, AppConstants.SMALL_IMAGE_SIZE, AppConstants.SMALL_IMAGE_SIZE);
        cameraView.setImageURI(Uri.fromFile(smallPhotoFile));
        hasPhoto = true;
        attachFlags |= 0x02;
    }

    /**
     * Resets the photo attachment, the text box and every bit of attachFlags together.
     */
    final void clearPhoto() {
        cameraView.setImageResource(R.drawable.answer_camera);
        hasPhoto = false;
        answerEdit.setText("");

        attachFlags = 0;
    }

    /**
     * Resets the recording controls and flags and closes the panel. It leaves audioPlayer and
     * audioRecorder untouched.
     */
    final void resetAudio() {
        recordAudioTv.setBackgroundResource(R.drawable.answer_audio_record);
        audioRecording = false;
        audioReadyFlag = false;
        audioTimeTv.setText(getResources().getString(R.string.down_start_record));
        cancelAudioTv.setVisibility(View.GONE);
        audioButton.setImageResource(R.drawable.answer_audio);
        hasAudio = false;

        panelRoot.setVisibility(View.GONE);
    }

    /**
     * Both results use RESULT_CANCELED. If both conditions hold, the later setResult replaces the
     * first, so the caller receives only the "askAccept" extra. Example: answerNum 2 with
     * answer_id 0 returns "ask" with answer_num 2.
     */
    private void finishWithResult() {
        if (answerNum > 0) {
            ask.setAnswer_num(answerNum);
            app.setAskAll(ask);
            app.setAskMy(ask);
            app.setAskMyAnswer(ask);
            Intent intent = new Intent();
            intent.putExtra("ask", ask);
            setResult(RESULT_CANCELED, intent);
        }
        if (ask != null && ask.getAnswer_id() > 0) {

            Intent intent = new Intent();
            intent.putExtra("askAccept", ask);
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back closes the audio panel if it is open and otherwise leaves through finishWithResult,
        // so the result is set. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (panelRoot.getVisibility() == View.VISIBLE) {
                panelRoot.setVisibility(View.GONE);
                ret = true;
            } else {
                finishWithResult();
            }

        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Lazily creates an empty Ask, so callers never get null.
     */
    public Ask getAsk() {
        if (null == ask) {
            ask = new Ask();
        }
        return ask;
    }

    /**
     * The parameter hides the field until this.ask is assigned below. The accept time is taken
     * from the accepted answer's create_time before the ask is pushed to the app's three accept
     * caches.
     */
    public void setAsk(Ask ask, AnswerDetail answerDetail, String coins) {

        // 接受采纳后隐藏提示
        headerAcceptPromptLayout.setVisibility(View.GONE);
        acceptPromptLayout.setVisibility(View.GONE);
        app.setShareValues(AppConstants.ASK_ACCEPTED, true);
        ask.setAccept_time(answerDetail.getAnswer().getCreate_time());
        app.setAskAcceptAll(ask);
        app.setAskAcceptMy(ask);
        app.setAskAcceptMyAnswer(ask);
        this.ask = ask;
        sendGroup.setVisibility(View.GONE);
        headerTopLayout.setVisibility(View.GONE);
        int rewardCoins = AppUtil.StringFormatInt(coins);

        // A positive reward shows the coin dialog and sound; zero or an unparsable amount shows
        // CoinDialog instead.
        if (rewardCoins > 0) {
            AppUtil.showGainCoinDialog(AskDetailActivity.this, rewardCoins, getWidth(), getHeight());
            AppUtil.gainCoinPlaySound(AskDetailActivity.this);

        } else {
            new CoinDialog(AskDetailActivity.this).show();
        }

    }

    public void coinFinish() {
        // The dialog appears only once the ask records an accepted answer id.
        if (ask.getAnswer_id() > 0) {
            new CoinDialog(this).show();
        }
    }

    public void showDialog() {
        loadingDialog.show();
    }

    public void dismissDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Builds a new PopupWindow on each call and records the tapped answer for a later reply or
     * report. The asker sees the extra ask option and a wider menu (offset 155). Others get only
     * report (offset 80). The popup is not shown when the viewer wrote the answer as well as the
     * question, or when a non-asker wrote the answer.
     */
    public void showAnswerPopup(AnswerDetail detail, View view) {
        answerDetail = detail;
        popupContent = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.student_answer_report_ask_layout, null);
        popupWindow = new PopupWindow(popupContent);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        TextView answerReportTv = (TextView) UIUtil.find(popupContent, R.id.answer_report_tv);
        TextView answerAskTv = (TextView) UIUtil.find(popupContent, R.id.answer_ask_tv);
        View answerLineView = UIUtil.find(popupContent, R.id.answer_line_view);
        final User aUser = app.getLoginUser();
        final User qUser = askDetail.getUserDetail().getUser(); /// 问题提问者
        final User cUser = detail.getUserDetail().getUser(); /// 评论者
        if (aUser.getUid() == qUser.getUid()) {
            answerAskTv.setVisibility(View.VISIBLE);
            answerLineView.setVisibility(View.VISIBLE);
            if (qUser.getUid() != cUser.getUid()) { /// 不是自己提问自己答疑
                showPopupAt(view, 155);
            }
        } else {
            answerAskTv.setVisibility(View.GONE);
            answerLineView.setVisibility(View.GONE);
            if (aUser.getUid() != cUser.getUid()) { /// 自己提问自己答疑 不用举报
                showPopupAt(view, 80);
            }
        }
        answerReportTv.setOnClickListener(menuClickListener);
        answerAskTv.setOnClickListener(menuClickListener);
    }

    /**
     * x is in dp and is scaled by screen density. For example, x 80 at density 2 places the popup
     * 160 px left of the anchor and 10 px above its top.
     */
    private void showPopupAt(View view, int x) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                (position[0] - (int) (x * AppUtil.getDensity(this))),
                (position[1] - 10));
    }

    /*
     * 举报
     */
    final void reportItem(int itemType, int itemId) {
        // Guests are sent to login and banned users see the ban message. Only others send
        // item_type, item_id and uid to the report endpoint.
        if (!app.getShareBooleanValues(AppConstants.IS_LOGIN)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (app.getShareIntValues(AppConstants.FORBIDDEN_STATE) > 0) {
            AppUtil.showForbidden(
                    this,
                    String.format(getString(R.string.student_forbidden_info), SubjectHelper
                            .getMonthDayDatePers(app.getShareIntValues(AppConstants.FORBIDDEN_UNTIL)))); // 显示提示信息
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("item_type", "" + itemType); // 举报类型
            map.put("item_id", "" + itemId); // 举报对象id
            map.put(ParamKeys.UID, "" + app.getLoginUser().getUid()); // 用户id
            HttpClient.sendRequest(this, ApiUrls.REPORT, new ReportRequestListener(this),
                    new ReportResultType(this).getType(), map);
        }
    }

    public void share(int type) {
        // Types 1 and 2 build the same title, content and ask-specific page link and differ only
        // in the SHARE_MEDIA target. Any other value does nothing.
        if (type == 1) { // QQ好友
            LogUtil.d("QQ好友");
            ShareHelper.setShareQQHYContent(this, getString(R.string.message_or_accept_share_title),
                    getString(R.string.message_or_accept_share_content),
                    "http://admin01.example/askPage/index?ask_id=" + askDetail.getAsk().getId(), SHARE_MEDIA.QQ);
        }
        else if (type == 2) {// QQ空间
            LogUtil.d("QQ空间");
            ShareHelper.setShareQQHYContent(this, getString(R.string.message_or_accept_share_title),
                    getString(R.string.message_or_accept_share_content),
                    "http://admin01.example/askPage/index?ask_id=" + askDetail.getAsk().getId(), SHARE_MEDIA.QZONE);
        }
    }

    private void showPhotoChooser() {
        String[] items = new String[]{
                "拍照", "相册"
        };
        // The dialog is created once and reused on later taps; onStop dismisses it.
        if (null == chooserDialog) {
            chooserDialog = new IListDialog.Builder(this)
                    .setTitle("请选择")
                    .setItems(items, new ChooserItemListener(this))
                    .setNegativeButton("取消", new ChooserCancelListener(this)).create();
        }
        chooserDialog.show();
    }

    // Open gallery and choose photo
    protected void openGallery() {
        // The picked image's Uri comes back in the result data under REQUEST_PICK_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void playAnswerItemAudio(AudioFile file, AnswerListAdapter.AnswerViewHolder holder, int position) {
        // 切换到另一条答案时先停止并重置正在播放的那一条
        if ((audioPlayer != null) && (playingHolder != null) && (getCurrentPosition() != position)) {
            audioPlayer.stop();
            audioPlayer = null;
            playingHolder.playButton.setBackgroundResource(R.drawable.answer_item_audio_start);
            playingHolder.timeText.setText("00:00");
            playingHolder.seekBar.setProgress(0);

            playingHolder.playIcon.setVisibility(View.VISIBLE);
        }

        // When the same position is tapped again and a player exists, that player is reused rather
        // than recreated.
        setCurrentPosition(position);

        // A null file clears playingHolder and starts nothing. Each non-null call starts a new
        // AudioProgressThread.
        playingHolder = null;
        if (file != null) {
            playingHolder = holder;
            audioSeconds = file.getSeconds();
            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer(file.getUrl(), audioHandler, audioSeconds);
            }

            new AudioProgressThread(this).start();

        }
    }

    @Override
    protected void onStop() {
        // Dismissed here so the dialog window does not stay attached once the activity is no
        // longer visible.
        if (null != chooserDialog) {
            chooserDialog.dismiss();
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and drops the recorder and the player so neither keeps running after the screen is
        // destroyed.
        if (audioRecorder != null) {
            audioRecorder.stop();
            audioRecorder = null;
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }

    /**
     * Opens the web activity for any requestId.
     */
    public void OperateOK(int requestId) {
        AppUtil.gotoWebActivity(this);
    }

    /**
     * Downloads url to filePath; AudioDownloadListener receives the outcome.
     */
    private void downloadFile(final String url, final String filePath) {
        HttpClient.downLoadFile(this,
                url,
                filePath,
                new AudioDownloadListener(this));
    }

}
