/*
 * Shows a web page in a WebView with a title bar and a share button backed by the Umeng social
 * service. The URL, title and content arrive as Intent extras; an optional "ask_rule" extra
 * replaces the title and, for one specific title, hides the share button. Activity results are
 * forwarded to the social service's single-sign-on handler so third-party login can finish.
 */
package com.zentavex.study.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.activity.BaseActivity;
import com.tools.util.LogUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private TextView rightTextView;

    public static final String URL_EXTRA = "url";
    public static final String TITLE_EXTRA = "title";
    public static final String CONTENT_EXTRA= "content";
    String url;
    String title;
    String content;
    UMSocialService socialService;

    @Override
    protected void onCreate(Bundle payload) {
        super.onCreate(payload);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.browser);
        initLoadingDialog();
        // initViews must run before initData, which hides the share button and loads into the
        // WebView that initViews looks up.
        initViews();
        initData();
    }

    private void initViews() {
        initTitleBar(R.string.message);
        titleBar.link(this);
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
        rightTextView = titleBar.addRightTextView(getString(R.string.share), R.drawable.province_select_bg, new WebShareClickListener(this));
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClientImpl(this));
    }
    
    

    private void initData() {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the Intent must carry extras.
        url = intent.getExtras().getString(URL_EXTRA);
        title = intent.getExtras().getString(TITLE_EXTRA);
        content = intent.getExtras().getString(CONTENT_EXTRA);
        // ask_rule 为标题资源 id，等于 R.string.ask_rule 时隐藏分享按钮
        int ask_rule = intent.getExtras().getInt("ask_rule",-1);
        // Only a positive id is treated as a resource; the default of -1 keeps the title set in
        // initViews.
        if (ask_rule > 0) {
            if (ask_rule == R.string.ask_rule) {
                rightTextView.setVisibility(View.GONE);
            }
            initTitleBar(ask_rule);
        }
        // JavaScript is enabled before loadUrl so the first page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        LogUtil.d("weblog", "webUrl = " + url);
        webView.loadUrl(url);

    }


    /**
     * 根据requestCode获取对应的SsoHandler
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode) ;
        // A request code without a registered handler yields null and is ignored.
        if(ssoHandler != null){
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
