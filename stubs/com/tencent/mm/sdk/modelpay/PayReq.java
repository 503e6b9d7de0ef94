package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK: a request to pay the order the app's server prepared.
 */
public class PayReq extends BaseReq {
    /**
     * Lacks the SDK's signing fields.
     */
    public String appId;
    public String prepayId;
}
