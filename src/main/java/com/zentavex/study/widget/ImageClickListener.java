package com.zentavex.study.widget;

import android.view.View;

/** Opens the picture of a ClickImageView full screen. */
public class ImageClickListener implements View.OnClickListener {

    private final ClickImageView view;
    private final String url;

    public ImageClickListener(ClickImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        view.openImageDetails(url);
    }
}
