/*
 * Shows one saved picture record: the picture, loaded from a local file path, with a list of
 * question details beneath it. onCreate reads the record from the intent before building views,
 * because initViews needs its picture path and the adapter made from its search result. Taps on
 * list items go to PictureItemClickListener. When a started screen returns RESULT_OK with a
 * "backQuestion" extra, the entry at editPosition in the list given to the adapter is replaced,
 * then the adapter is told to redraw.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.study.PictureRecordAdapter;
import com.zentavex.study.common.net.ImageLoaderManager;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.widget.ListViewForScrollView;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.tools.util.UIUtil;

import java.util.ArrayList;

public class PictureRecordDetailActivity extends BaseActivity {
    private ScrollView scrollView;
    private ListViewForScrollView listView;
    private PictureRecordAdapter adapter;
    private ImageView pictureView;
    private PopupWindow popupWindow;
    private PictureRecord pictureRecord;
    ArrayList<QuestionDetail> questionDetails;
    private String picPath;
    private NetWorkFrameLayout networkLayout;
    /**
     * Index of the question that a returned result replaces; it starts at 0, and onActivityResult
     * ignores negative values.
     */
    int editPosition=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_picture_record_detail_layout);
        loadIntentData();
        initViews();
        // Runs after the views and adapter are set up, to bring the scroll view back to its top
        // where the picture sits.
        scrollView.smoothScrollTo(0, 0);
    }

    private void loadIntentData() {
        // Precondition: the starting intent must carry a PictureRecord under "picRecord"; every
        // field below is read from it.
        pictureRecord = (PictureRecord) getIntent().getSerializableExtra("picRecord");

        picPath = pictureRecord.getPicPath();

        // Cast to ArrayList so onActivityResult can replace an entry by index with set.
        questionDetails = (ArrayList<QuestionDetail>) pictureRecord.getSearchResult();

        adapter = new PictureRecordAdapter(this, questionDetails);
    }

    private void initViews() {

        titleBar = (TitleBarView) findViewById(R.id.titlebar);
        titleBar.setCenterText("记录详情");
        titleBar.link(this);
        networkLayout=(NetWorkFrameLayout)UIUtil.find(this,R.id.net_framelayout);
        networkLayout.initLoadView();
        scrollView =(ScrollView)UIUtil.find(this,R.id.picture_record_scrollview);
        pictureView = (ImageView) findViewById(R.id.picture_record_detail_iv); // 主视图:图片.
        // The image loader takes URIs rather than bare paths, so the local path is wrapped in a
        // file scheme URI.
        String PicUrl= ImageDownloader.Scheme.FILE.wrap(picPath);

        // 以下显示图片.
        ImageLoaderManager.getInstance(this).getImageLoader().displayImage(PicUrl, pictureView);

        listView = (ListViewForScrollView) findViewById(R.id.detail_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PictureItemClickListener(this));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on and the request code is not checked; any other result code
        // leaves the list as it is.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    QuestionDetail backQuestion = (QuestionDetail) data.getSerializableExtra("backQuestion");
                    // A missing question or a negative editPosition leaves the list and adapter
                    // untouched.
                    if (backQuestion != null && editPosition>-1) {
                        this.questionDetails.set(editPosition, backQuestion);
                        this.adapter.notifyDataSetChanged();
                    }
                }
            break;
            default:
            break;
        }
    }
}
