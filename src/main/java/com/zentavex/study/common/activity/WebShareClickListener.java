/*
 * Builds the share text from the web screen's title, content and url, in that order, then opens
 * the share board.
 */
package com.zentavex.study.common.activity;

import android.view.View;

/** Shares the page (its title, text and address) through the Umeng share board. */
public class WebShareClickListener implements View.OnClickListener {
    private final WebActivity act;

    public WebShareClickListener(WebActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[] {act.title, act.content, act.url}) {
            if (part != null && part.length() > 0) {
                // Null or empty parts are skipped and the rest are joined with single spaces; for
                // example, a null title, content "Q" and url "u" give "Q u".
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        act.socialService.setShareContent(text.toString());
        act.socialService.openShare(act, false);
    }
}
