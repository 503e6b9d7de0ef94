/*
 * Builds the wrapper once and initialises the library's shared ImageLoader with memory and disk
 * caching as the default display options. Callers go through getInstance first and then ask it for
 * the loader, so every screen uses the same configured loader.
 */
package com.zentavex.study.common.net;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the app's one Universal Image Loader, configured on first use with memory and disk
 * caching.
 */
public class ImageLoaderManager {

    /**
     * Created by the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    private static ImageLoaderManager instance;
    private final ImageLoader imageLoader;

    private ImageLoaderManager(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // The builder gets the application context, not the caller's context.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
        imageLoader = ImageLoader.getInstance();
        // The constructor runs only once, so init is called only once per process.
        imageLoader.init(configuration);
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot both build and
     * init the loader.
     */
    public static synchronized ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderManager(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
