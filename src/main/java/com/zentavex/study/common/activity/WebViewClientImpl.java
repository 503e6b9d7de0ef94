/*
 * Loads every link the page follows inside the same WebView and shows the screen's loading dialog
 * from page start to page finish.
 */
package com.zentavex.study.common.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the links of the page in the web screen, with the loading dialog shown while a page loads. */
public class WebViewClientImpl extends WebViewClient {
    private final WebActivity act;

    public WebViewClientImpl(WebActivity act) {
        this.act = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A finishing activity's window may already be gone, so the dialog is not shown then;
        // onPageFinished dismisses it either way.
        if (!act.isFinishing()) {
            act.loadingDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        act.loadingDialog.dismiss();
    }
}
