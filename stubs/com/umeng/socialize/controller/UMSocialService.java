package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social (share) SDK's service: no platform app is there to share to and
 * there are no sign-ins; it keeps the content its share board was last opened with and the text
 * last posted to each platform.
 */
public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, String> posts = new HashMap<SHARE_MEDIA, String>();
    private String shareContent;
    private String offeredShare;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    /** Opens the share board with the content set, which no platform takes. */
    public void openShare(Activity activity, boolean forceLogin) {
        // Nothing is shown; the SDK opens its share board here.
        offeredShare = shareContent;
    }

    /** The content the share board was last opened with, or null. */
    public String getOfferedShare() {
        return offeredShare;
    }

    public void postShare(Context context, SHARE_MEDIA media) {
        // Only recorded; the SDK posts the content to the platform.
        posts.put(media, shareContent);
    }

    /** The text last posted to the platform, or null. */
    public String lastPost(SHARE_MEDIA media) {
        return posts.get(media);
    }
}
