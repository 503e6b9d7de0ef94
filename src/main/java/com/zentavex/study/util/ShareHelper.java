/*
 * Joins title, text and link into one message on separate lines, and asks the Umeng share service
 * to post it from the activity to the given platform.
 */
package com.zentavex.study.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/** Shares a link with a title and text through Umeng. */
public class ShareHelper {

    public static void setShareQQHYContent(Activity activity, String title, String content, String url,
                                           SHARE_MEDIA media) {
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        service.setShareContent(title + "\n" + content + "\n" + url);
        service.postShare(activity, media);
    }
}
