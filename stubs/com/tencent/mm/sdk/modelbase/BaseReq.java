package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK: a request from WeChat. The stand-in never makes one.
 */
public class BaseReq {
}
