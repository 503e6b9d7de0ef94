package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK: WeChat is not installed, nothing is ever paid. handleIntent gives
 * the handler the answer the intent carries (put there by putResp, for tests), else a failed
 * payment (type 5, errCode -1). sendReq of a payment starts the app's pay entry with no answer,
 * so it gets that failed payment.
 */
public class WXAPIFactory {

    private static final String EXTRA_TYPE = "wxapi_stand_in_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_resp_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_stand_in_resp_err_str";
    private static final int TYPE_PAY = 5;
    private static final int ERR_FAILED = -1;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                BaseResp resp;
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, TYPE_PAY),
                            intent.getIntExtra(EXTRA_ERR_CODE, ERR_FAILED), intent.getStringExtra(EXTRA_ERR_STR));
                } else {
                    // The SDK instead returns false for an intent that WeChat did not send.
                    resp = new BaseResp(TYPE_PAY, ERR_FAILED, "WeChat is not installed");
                }
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // The SDK forwards every request type to WeChat; here all but payments return
                // false.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent entry = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                entry.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(entry);
                return true;
            }
        };
    }

    /** For tests: the intent carries WeChat's answer (type 5, errCode 0: paid). */
    public static Intent putResp(Intent intent, int type, int errCode, String errStr) {
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_ERR_STR, errStr);
        return intent;
    }
}
