/*
 * Html calls getDrawable once for each img source. Each call loads the picture synchronously
 * through the given ImageLoader and wraps it as a drawable.
 */
package com.zentavex.study.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Loads the pictures of HTML text through the image loader (called off the main thread). */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final ImageLoader imageLoader;

    public HtmlImageGetter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public Drawable getDrawable(String source) {
        // loadImageSync blocks until the image loads or fails, which is why this must run off the
        // main thread. A failed load returns null to Html.
        Bitmap bitmap = imageLoader.loadImageSync(source);
        if (bitmap == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Without bounds a drawable draws at zero size. These are raw bitmap pixels, so the image
        // is not scaled for screen density.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return drawable;
    }
}
