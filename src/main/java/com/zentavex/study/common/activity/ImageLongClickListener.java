/*
 * On a long press of a viewer page, resolves the picture at that position to a local file and
 * opens the options for it. If no file exists, the options get null.
 */
package com.zentavex.study.common.activity;

import android.view.View;

import java.io.File;

/** Offers the options (save) for the picture of a page held down: its file, or the downloaded copy of a web picture. */
public class ImageLongClickListener implements View.OnLongClickListener {
    private final ImageDetailsActivity.PicPagerAdapter adapter;
    private final int position;

    public ImageLongClickListener(ImageDetailsActivity.PicPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        ImageDetailsActivity act = (ImageDetailsActivity) v.getContext();
        String url = act.picPaths.get(position);
        File file = new File(url);
        // Web addresses, and local paths that no longer exist, are looked up in the image loader's
        // disk cache. A picture with no cached copy ends up as null.
        if (url.startsWith("http") || !file.exists()) {
            file = act.imageLoader.getDiskCache().get(url);
        }
        adapter.showPicOptions(file != null && file.exists() ? file : null);
        return true;
    }
}
