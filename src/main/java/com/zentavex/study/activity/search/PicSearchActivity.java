/*
 * Takes a picture URI from the launching intent or a new intent, shows the picture, uploads it for
 * a search and lists the matching questions. A notice group with a progress bar, text and a panda
 * image reports searching or failure, and it is hidden once a successful result arrives.
 * sendSearchRequest hands a SearchCallback to HttpClient, and results come back through
 * onSearchResult, which replaces the result list and refreshes its adapter. Tapping the picture
 * opens a full-screen preview dialog, and a question returned from another screen replaces the
 * result at selectedIndex. A static field exposes the current instance to other classes.
 */
package com.zentavex.study.activity.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.study.PictureRecordAdapter;
import com.zentavex.study.common.net.HttpClient;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DataStore;
import com.zentavex.study.widget.ListViewForScrollView;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicSearchActivity extends BaseActivity {
    /**
     * onActivityResult here does not check the request code; it checks only for RESULT_OK.
     */
    private final static int PIC_SEARCH_REQUEST_CODE = 1000011;
    private final static int PIC_PREVIEW_REQUEST_CODE = 10001;
    private final static int MAX_SEARCH_RETRIES = 3;

    /**
     * Points at the most recently created instance. It is assigned in onCreate and cleared when
     * that instance is destroyed.
     */
    public static PicSearchActivity instance = null;

    /*上部－搜索的图片视图*/
    LinearLayout bottomLayout;
    private File imageFile;
    private ImageView searchPicView;//搜索的题目
    private View noticeGroup;
    // 公共提示文本
    ProgressBar noticeProgress;
    private TextView noticeText;
    private ImageView noticePanda;
    /*下部─搜索的结果列表*/
    private ListViewForScrollView resultList;//问题结果列表
    private NetWorkFrameLayout networkLayout;
    PictureRecordAdapter resultAdapter;//问题结果的适配器
    /*问题结果*/
    ArrayList<QuestionDetail> results;
    // 标题栏
    TitleBarView titleBar;
    // 主滚动视图
    private ScrollView scrollView;
    //重新拍照，转为寻找相似题
    private LinearLayout againPhoneLayout;
    private LinearLayout tranStudyLayout;

    /**
     * This URI is the source of both the shown picture and the upload. It is set from the intent
     * data in onCreate and onNewIntent, and read by the preview, the request and saveSearchRecord.
     */
    Uri picUri;
    // 选中的题目index
    int selectedIndex = 0;
    private int pendingIndex = 0;
    // 点击监听器
    private View.OnClickListener layoutClickListener = new LayoutClickListener(this);
    // 结果展现状态
    int resultState = 0;
    /**
     * The task is created once with the activity and is posted again by every showSearching call.
     */
    Runnable showSearchingTask = new SearchingTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_search_activity);
        // instance is assigned before the views are built and the request is sent, so other
        // classes can reach this activity while the search is in flight.
        instance = this;
        this.picUri = this.getIntent().getData();
        LogUtil.d("picurl =" + this.picUri);
        initViews();
        refreshPicture();//显示图片，或显示相册里面选择的图片
        sendSearchRequest();//发出网络请求
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new picture replaces the old one and starts a new search; its results replace the
        // old ones.
        this.picUri = intent.getData();
        refreshPicture();
        sendSearchRequest();
    }

    @Override
    protected void onDestroy() {
        // The check stops an older instance that is being destroyed from clearing the reference to
        // a newer instance that has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initViews() {
        this.bottomLayout = (LinearLayout)UIUtil.find(this,R.id.bottom_layout);
        this.searchPicView = (ImageView)UIUtil.find(this,R.id.search_pic);
        //初始化标题栏布局
        titleBar = (TitleBarView) UIUtil.find(this, R.id.titlebar);
        titleBar.setCenterText(R.string.search_result);
        titleBar.setRightTextView("完成", 0, new RightTextClickListener(this));
        titleBar.link(this);

        scrollView = (ScrollView) UIUtil.find(this, R.id.search_pic_scrollview);
        // 初始化主列表
        resultList = (ListViewForScrollView) UIUtil.find(this, R.id.search_result_list);
        // 初始化结果视图
        results = new ArrayList<QuestionDetail>();
        resultAdapter = new PictureRecordAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));
        // 初始化提示框
        noticeGroup = UIUtil.find(this, R.id.search_notice_group);
        noticeProgress = (ProgressBar) UIUtil.find(this, R.id.search_notice_progress);
        noticeText = (TextView) UIUtil.find(this, R.id.search_notice_txt);
        noticePanda = (ImageView) UIUtil.find(this, R.id.search_notice_panda);
        //找不到搜题，重新拍照的布局
        againPhoneLayout = (LinearLayout) UIUtil.find(this,R.id.search_again_phone_layout);
        tranStudyLayout = (LinearLayout) UIUtil.find(this,R.id.search_tran_study_layout);
        //设置监听器
        againPhoneLayout.setOnClickListener(layoutClickListener);
        tranStudyLayout.setOnClickListener(layoutClickListener);
    }

    /**
     * This method is public and takes one View, the signature a layout onClick attribute calls. It
     * previews whatever picUri holds at the moment of the tap.
     */
    public void zoomOnClick(View v) {
        showPicPreview(this.picUri);
    }

    /**
     * The preview layout is inflated without a parent and set as the dialog window's content. The
     * window is set to MATCH_PARENT in both directions so the picture fills the screen, and a tap
     * on the root layout goes to PreviewDismissListener along with the dialog.
     */
    private void showPicPreview(Uri uri) {
        View parent = LayoutInflater.from(this).inflate(R.layout.picture_preview_layout, null);
        RelativeLayout dialogLayout = (RelativeLayout) parent.findViewById(R.id.dialog_layout);
        ImageView picPreviewView = (ImageView) parent.findViewById(R.id.preview_pic);
        picPreviewView.setImageURI(uri);
        Dialog dialog = new Dialog(this, R.style.pic_preview_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(parent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();
        dialogLayout.setOnClickListener(new PreviewDismissListener(this, dialog));
    }

    // 用返回的题目替换选中的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replacement needs RESULT_OK, non-null data and a QuestionDetail under "backQuestion". If
        // any of these is missing, results stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                QuestionDetail question = (QuestionDetail) data.getSerializableExtra("backQuestion");
                if (question != null && this.selectedIndex > -1) {
                    this.results.set(this.selectedIndex,question);
                    this.resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void refreshPicture() {
        this.searchPicView.setImageURI(picUri);
    }

    // 显示搜索中提示
    final void showSearching() {
        this.noticeProgress.setVisibility(View.VISIBLE);
        this.bottomLayout.setVisibility(View.GONE);
        this.titleBar.setRightVisibit(2);
        this.noticeText.setText(getString(R.string.search_result_searching));
        this.noticePanda.setImageResource(R.drawable.panda_happy);
        this.noticeGroup.setVisibility(View.VISIBLE);
        // A new Handler is bound to the calling thread's looper, so the task runs on that thread
        // about 5 ms later, after the notice views above are set.
        new Handler().postDelayed(showSearchingTask, 5);
    }

    private void showSearchFailure(String message) {
        // The progress bar is made INVISIBLE rather than GONE, so it keeps its space in the notice
        // layout.
        this.noticeProgress.setVisibility(View.INVISIBLE);
        this.resultState = -1;
        if (message == null || "".equals(message)) {
            this.noticeText.setText(getString(R.string.search_result_search_fail));
        } else {
            this.noticeText.setText(getString(R.string.search_result_search_fail));
        }
        this.noticePanda.setImageResource(R.drawable.panda_fail);
        this.noticeGroup.setVisibility(View.VISIBLE);
    }

    private void hideNotice() {
        this.noticeGroup.setVisibility(View.GONE);
        this.resultState = -1;
    }

    // 客户端发起异步识别查询网络请求
    private void sendSearchRequest() {
        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        // The server gets the picture's location as a text field and also as an uploaded file,
        // both under the PIC key and both built from the URI's host and path.
        params.put(ParamKeys.PIC,this.picUri.getHost()+"/"+this.picUri.getPath());
        params.put(ParamKeys.ACTION, ApiUrls.PIC_SEARCH_ACTION);
        Map<String, File> files = new HashMap<String, File>();
        files.put(ParamKeys.PIC,new File(this.picUri.getHost()+this.picUri.getPath()));
        // The callback receives the activity, and the type the response is parsed as comes from
        // ReturnDataType.getType().
        HttpClient.sendRequest(this,
                ApiUrls.PIC_SEARCH_URL,
                new SearchCallback(this),
                new ReturnDataType(this).getType(),
                params, files);
    }

    /**
     * 图片搜索完成回调接口
     */
    protected void onSearchResult(ReturnData<ArrayList<QuestionDetail>> result) {
        // 校验服务端返回结果
        scrollView.smoothScrollTo(0, 0);
        // 服务器调用是否出错
        if (result.code == 200) {
            // 隐藏提示
            hideNotice();
            // clear followed by addAll keeps the same list object the adapter holds, so
            // notifyDataSetChanged is enough to redraw the rows.
            this.results.clear();
            this.results.addAll(result.getData());//添加所有结果
            this.resultAdapter.notifyDataSetChanged();
            AppUtil.makeContentNoIndex(this.results.get(0), false);
        } else {
            showSearchFailure(result.msg);
        }
    }

    /**
     * 保存搜索记录到本地
     */
    void saveSearchRecord(String picContent, List<QuestionDetail> results){
        // The record stores the picture path, the given content, the current time in milliseconds
        // and the results. The storage key is "picrecord" followed by that time, so a time of
        // 12345 gives the key picrecord12345, and saves made in different milliseconds get
        // different keys.
        PictureRecord pictureRecord = new PictureRecord();
        pictureRecord.setPicPath(this.picUri.getPath());
        pictureRecord.setPicContent(picContent);
        pictureRecord.setPicTime(System.currentTimeMillis());
        pictureRecord.setSearchResult(results);
        DataStore.saveData("picrecord"+pictureRecord.getPicTime(),pictureRecord,this);
    }
}
