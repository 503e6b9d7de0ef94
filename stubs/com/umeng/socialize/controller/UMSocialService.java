package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social (share) SDK's service: it has no sign-ins, and its share board has
 * no platform to send to; it keeps the content it was last opened with.
 */
public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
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
        offeredShare = shareContent;
    }

    /** The content the share board was last opened with, or null. */
    public String getOfferedShare() {
        return offeredShare;
    }
}
