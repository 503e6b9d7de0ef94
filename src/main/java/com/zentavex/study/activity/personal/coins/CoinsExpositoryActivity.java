/*
 * Shows the coin usage explanation as a web page in a WebView, with a title bar, a loading dialog
 * while the page loads and a bottom bar that appears once loading ends. onCreate must create the
 * loading dialog before initWebView, because the page load starts there and the web client shows
 * and dismisses that dialog from its callbacks. A second setup method builds the same explanation
 * from string-array resources, in two ListViews with their own adapters and click listeners.
 */
package com.zentavex.study.activity.personal.coins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.util.AppUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;

/**
 * Description:币使用说明
 */
public class CoinsExpositoryActivity extends BaseActivity {
    private ListView instructionList;
    private ListView detailList;
    private ArrayList<String> instructions;
    private ArrayList<String> detailTitles;
    private ArrayList<String> detailItems;
    private InstructionAdapter instructionAdapter;
    private DetailAdapter detailAdapter;
    private TextView textView;
    private RelativeLayout bottomLayout;//底部视图

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_coins_expository_layout);
        initLoadingDialog();
        initWebView();
    }

    /**
     * Fills three lists from the coin_instr string arrays and binds them. The instruction list
     * gets one of the lists, and the detail adapter takes both the titles and the items.
     */
    private void initInstructionView(){
        initTitleBar(R.string.coin_instr_title);
        titleBarView.link(this);
        titleBarView.setLeftImageView(R.drawable.common_back, new InstructionBackListener(this));
        this.textView = (TextView) UIUtil.find(this, R.id.text2);
        this.textView.setOnClickListener(new InstructionTextListener(this));
        this.instructionList = (ListView) UIUtil.find(this, R.id.listview1);
        this.detailList = (ListView) UIUtil.find(this,R.id.listview2);
        this.instructions = new ArrayList<String>();
        this.detailTitles = new ArrayList<String>();
        this.detailItems = new ArrayList<String>();
        AppUtil.stringArrayToList(this.getResources().getStringArray(R.array.coin_instr1),this.instructions);
        AppUtil.stringArrayToList(this.getResources().getStringArray(R.array.coin_instr2_1), this.detailTitles);
        AppUtil.stringArrayToList(this.getResources().getStringArray(R.array.coin_instr2_2),this.detailItems);
        this.instructionAdapter = new InstructionAdapter(this,this.instructions);
        this.instructionList.setAdapter(instructionAdapter);
        this.detailAdapter = new DetailAdapter(this,this.detailTitles,this.detailItems);
        this.detailList.setAdapter(this.detailAdapter);
    }

    private void initWebView(){
        initTitleBar(R.string.coin_instr_title);
        titleBarView.link(this);
        this.webView = (WebView) this.findViewById(R.id.coins_expository_webview);
        // LOAD_NO_CACHE sends every load to the network, so a changed page on the server shows up
        // instead of a stored copy.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //设置缓存
        this.webView.setWebViewClient(new ExpositoryWebViewClient());
        this.webView.loadUrl(AppConstants.COINS_EXPOSITORY_URL); //加载webview
        this.bottomLayout = (RelativeLayout) UIUtil.find(this, R.id.buttom_layout);
        // textView is reused here for the bottom bar's text, while initInstructionView points the
        // same field at a different view.
        this.textView = (TextView) UIUtil.find(this, R.id.text21);
        this.textView.setOnClickListener(new BottomClickListener(this));
    }

    // 加载时显示加载框，加载完成后显示底部视图
    class ExpositoryWebViewClient extends WebViewClient {
        /**
         * Returning true tells the WebView that the app handled the URL. Since nothing loads it
         * here, tapping a link inside the page leaves the current page in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bottom bar is made visible only here, after a page finishes loading, and the
            // loading dialog is dismissed in the same step.
            bottomLayout.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        }
    }
}
