package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK: WeChat's answer to a request. errCode 0 is success, -2 the user
 * cancelled, anything else a failure; getType() 5 is a payment.
 */
public class BaseResp {

    public int errCode;
    public String errStr;
    private final int type;

    /**
     * The SDK's BaseResp is abstract; here the type is passed in.
     */
    public BaseResp(int type, int errCode, String errStr) {
        this.type = type;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BaseResp{type=" + type + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
