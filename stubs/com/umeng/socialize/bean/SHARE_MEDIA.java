package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK: the platforms a share can go to.
 */
public enum SHARE_MEDIA {
    /**
     * Only two of the SDK's platforms.
     */
    QQ,
    QZONE
}
