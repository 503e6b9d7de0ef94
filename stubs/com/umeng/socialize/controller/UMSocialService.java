package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social (share) SDK's service: it shares nothing and has no sign-ins.
 */
public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
