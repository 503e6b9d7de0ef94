/*
 * Shows a question passed in the launching intent, fetches users who can be invited to answer it,
 * and lets the user page through them four at a time before inviting the page on screen. onCreate
 * reads the extras and binds the question header, and onResume requests candidates while no page
 * has been built yet. The package-visible candidates list is not assigned by any method here;
 * showNextCandidates copies a slice of it into selectedUsers and hands that to the grid adapter,
 * and the invite button sends the uids of exactly that slice. Leaving by the back key or the
 * title-bar arrow sets three refresh flags on the application before finishing.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.Constants;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.AskAnswerStat;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.EventTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.DateUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请学生。
 */
public class AskEditTwoActivity extends BaseActivity  implements View.OnClickListener{

    public static final String ASK_KEY = "ask";
    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";
    public static final String KGRADE_ID_KEY = "kgrade_id";
    public static final String KSUBJECT_ID_KEY = "ksubject_id";


    /**
     * Full candidate list from the server; while it is null, paging does nothing.
     */
    List<UserDetail> candidates;
    /**
     * The page currently shown, at most four users; it stays null until the first page is built,
     * which is what onResume checks before fetching candidates.
     */
    private List<UserDetail> selectedUsers;
    private String province;
    private String city;
    private int kgradeId = 0;
    private int ksubjectId = 0;
    /**
     * 1-based number of the page last shown; 0 before the first page.
     */
    private int pageIndex;

    private AskDetail askDetail;
    private CircleImageView userPhoto;//头像
    private TextView nickTv;//姓名
    private TextView gradeAndSubjectTv;//几年级几科
    private TextView timeTv;//时间提示
    private TextView acceptRateTv;//采纳率
    private TextView contentTv;//题目内容
    private ImageView contentImg;//题目照片
    private LinearLayout answerTotalLayout;//回答的状态层

    private TextView askAnswerCoinsTv; //题目悬赏

    TextView changeTv;
    private GridView inviteGrid;
    private InviteAdapter inviteAdapter;

    TextView inviteTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_detail_two);


        // Extras must be read and views found before bindAskData, which dereferences askDetail and
        // its nested user, grade, subject, ask and picture objects without null checks.
        readIntentExtras();
        initViews();
        bindAskData();

        initLoadingDialog();

    }

    private void  readIntentExtras(){
        askDetail=(AskDetail)getIntent().getSerializableExtra(ASK_KEY);
        province=getIntent().getStringExtra(PROVINCE_KEY);
        city=getIntent().getStringExtra(CITY_KEY);
        // A missing grade or subject id defaults to 0 and is sent to the server as "0".
        kgradeId = getIntent().getIntExtra(KGRADE_ID_KEY, 0);
        ksubjectId = getIntent().getIntExtra(KSUBJECT_ID_KEY, 0);
    }
    @Override
    protected void onResume() {
        // Candidates are requested on every resume until a page has been built, so coming back to
        // the screen before that retries the request.
        if (selectedUsers == null) {
            loadInviteCandidates();
        }
       super.onResume();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        initTitleBar(R.string.invite);
        titleBar.link(this);
        titleBar.setLeftImageView(this);
        acceptRateTv = (TextView) UIUtil.find(this, R.id.accept_rate_tv);
        userPhoto = (CircleImageView) UIUtil.find(this, R.id.user_photo);
        nickTv = (TextView) UIUtil.find(this, R.id.nick);
        gradeAndSubjectTv = (TextView) UIUtil.find(this, R.id.grade_And_subject);
        timeTv = (TextView)UIUtil.find(this, R.id.time);
        contentTv = (TextView)UIUtil.find(this, R.id.content);
        contentImg = (ImageView)UIUtil.find(this, R.id.content_img);
        answerTotalLayout = (LinearLayout)UIUtil.find(this, R.id.answer_total_layout);
        answerTotalLayout.setVisibility(View.GONE);
        changeTv =(TextView) UIUtil.find(this, R.id.change);
        inviteGrid =(GridView) UIUtil.find(this, R.id.invite_student);
        inviteTv =(TextView) UIUtil.find(this, R.id.invite);
        // selectedUsers is still null here; later pages reach the adapter through refresh.
        inviteAdapter = new InviteAdapter(this, selectedUsers);
        inviteGrid.setAdapter(inviteAdapter);

        inviteTv.setOnClickListener(this);
        changeTv.setOnClickListener(this);

        askAnswerCoinsTv=(TextView)UIUtil.find(this,R.id.ask_answer_coins);


    }


    /**
     * 绑定数据:问题详情
     */
    private void bindAskData() {
        ImageLoader imageLoader=ImageLoaderManager.getInstance(this).getImageLoader();
        imageLoader.displayImage(askDetail.getUserDetail().getUser().getAvatar(), userPhoto);
        nickTv.setText(askDetail.getUserDetail().getUser().getNick());
        gradeAndSubjectTv.setText(askDetail.getKGrade().getText() + askDetail.getKSubject().getText());
        timeTv.setText(DateUtil.parseTimelineDate(askDetail.getAsk().getCreate_time()));
        // A null title fails this test and leaves the text view visible; only the exact empty
        // string hides it.
        if(!"".equals(askDetail.getAsk().getTitle())) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(askDetail.getAsk().getTitle());
        }else
            contentTv.setVisibility(View.GONE);
        imageLoader.displayImage(askDetail.getAskPic().getSmall_url(),contentImg);

        // The VIP badge is decided by the application's own user detail, not by the asker's detail
        // in askDetail.
        Vip vip=app.getUserDetail().getVip();
        if(vip!=null&&vip.getStatus()==1) {
            nickTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_wd_vip, 0);
        }else {
            nickTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        AskAnswerStat askAnswerStat=askDetail.getUserDetail().getAskAnswerStat();
        // The rate is shown as accepted/answered, e.g. 3 accepted of 8 answers puts "3/8" into the
        // accept_rate format; it is hidden when the answer count is missing or the string "0".
        if ((askAnswerStat!=null)&&(askAnswerStat.getAsk_answer_num()!=null)
                &&!askAnswerStat.getAsk_answer_num().equals("0")) {
            acceptRateTv.setText(String.format(getString(R.string.accept_rate),askAnswerStat.getAccept_num()+"/"+askAnswerStat.getAsk_answer_num()));
            acceptRateTv.setVisibility(View.VISIBLE);
        }else{
            acceptRateTv.setVisibility(View.GONE);
        }
        //悬赏
        if (AppUtil.StringFormatInt(askDetail.getAsk().getCoins()) > 0) {
            askAnswerCoinsTv.setVisibility(View.VISIBLE);
            askAnswerCoinsTv.setText(""+AppUtil.StringFormatInt(askDetail.getAsk().getCoins()));
        } else {
            askAnswerCoinsTv.setVisibility(View.GONE);
        }
    }

    /**
     * 加载邀请候选人
     */
    private void loadInviteCandidates() {
        Map<String, String> params = new HashMap<>();
        // Province and city go in as they came from the intent, null if those extras were absent.
        params.put(Constants.PROVINCE, province);
        params.put(Constants.CITY, city);
        // The grade id comes from the application, separate from the kgrade id taken from the
        // intent.
        params.put(Constants.GRADE_ID, "" + BaseApplication.getApplication().getGradeId());
        params.put(Constants.KGRADE_ID, "" + kgradeId);
        params.put(Constants.KSUBJECT_ID, "" + ksubjectId);

        HttpClient.sendRequest(this, ApiUrls.INVITE_CANDIDATES, new InviteCallback(this), new InviteListType(this).getType(), params);
    }

    /**
     * 显示下一页候选人（每页4个）
     */
    final void showNextCandidates() {
        // Nothing to page through until the candidates have come.
        if (candidates == null) {
            return;
        }
        pageIndex ++;
        // Keeps the page number at least 1, whatever value pageIndex held before the increment.
        if (pageIndex < 1) {
            pageIndex = 1;
        }
        // The list is created once and then cleared and refilled in place, so the adapter keeps
        // receiving the same object.
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        } else {
            selectedUsers.clear();
        }

        // Example with 10 candidates: pages 1, 2 and 3 cover indexes 0–3, 4–7 and 8–9; on page 4
        // start is 12, past the last index 9, so it wraps back to page 1 at index 0.
        int start = (pageIndex - 1) * 4;
        int end;
        // With an empty list the last index is -1, so start 0 always wraps and the page comes out
        // empty.
        if (start > candidates.size() - 1) {
             start = 0;
             pageIndex = 1;
        }

        // The last page may hold fewer than four, e.g. 2 when 10 candidates are split by four.
        end = Math.min(start + 4, candidates.size());

        for (; start < end; start ++) {
            selectedUsers.add(candidates.get(start));
        }

        inviteAdapter.refresh(selectedUsers);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_image:
                app.setRefreshAllAskDetail(true);
                app.setRefreshMyAskDetail(true);
                app.setRefreshMyAnswerDetail(true);
                this.finish();

                break;
            case R.id.change:
                showNextCandidates();

                break;
            case R.id.invite:
                EventTracker.onEvent(this, "event_answer_question_ask_question_invite");
                // An empty or unbuilt page skips the request and just closes the screen.
                if (selectedUsers != null && selectedUsers.size() > 0) {
                    sendInvite();
                } else {
                    coinFinish();
                }

                break;
        }
    }

    /**
     * 发送邀请
     */
    private void sendInvite() {
        // Builds a comma-separated uid list, skipping null entries; uids 12 and 34 give "12,34,"
        // and the regex then strips the trailing comma to "12,34".
        String candidateIds = "";
        for (UserDetail user : selectedUsers) {
            if (user != null) {
                candidateIds += user.getUser().getUid() + ",";
            }
        }

        String cids = candidateIds.replaceAll(",$", "");

        Map<String, String> params = new HashMap<>();
        params.put(Constants.ASK_ID, "" + askDetail.getAsk().getId());
        params.put(Constants.UIDS, cids);
        HttpClient.sendRequest(this, ApiUrls.SEND_INVITE, new InviteSendCallback(this), new InviteSendListType(this).getType(), params);
    }

    /**
     * 邀请完成跳回
     */
    public void coinFinish() {
        this.finish();
    }

    /**
     *  监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Routing the back key through the title-bar arrow sets the same refresh flags as
            // tapping it; returning true stops the default back handling.
            titleBar.getLeftIv().performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
