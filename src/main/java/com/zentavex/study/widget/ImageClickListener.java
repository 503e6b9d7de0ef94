/*
 * Keeps the image view and the URL of its full-size picture; any click asks that view to open the
 * details for that URL.
 */
package com.zentavex.study.widget;

import android.view.View;

/** Opens the original of a ClickImageView's picture full screen. */
public class ImageClickListener implements View.OnClickListener {
    private final ClickImageView view;
    private final String originUrl;

    public ImageClickListener(ClickImageView view, String originUrl) {
        this.view = view;
        this.originUrl = originUrl;
    }

    @Override
    public void onClick(View v) {
        view.openImageDetails(originUrl);
    }
}
