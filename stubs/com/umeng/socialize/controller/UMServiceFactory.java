package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK's factory: one UMSocialService for every descriptor.
 */
public class UMServiceFactory {

    private static final UMSocialService SERVICE = new UMSocialService();

    public static UMSocialService getUMSocialService(String descriptor) {
        return SERVICE;
    }
}
