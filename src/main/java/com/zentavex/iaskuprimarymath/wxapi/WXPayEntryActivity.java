/*
 * Receives the WeChat payment result: onCreate builds an IWXAPI with the app id from
 * R.string.wxappid and passes it the launching intent, which leads to a callback on onResp. A
 * success is reported to the app by broadcast, a cancel or failure by toast, and the activity then
 * closes itself; incoming requests are ignored.
 */
package com.zentavex.iaskuprimarymath.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zentavex.iaskuprimarymath.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.util.LogUtil;

public class WXPayEntryActivity extends Activity implements
        IWXAPIEventHandler{

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wxappid));

        // handleIntent calls back onReq or onResp on this activity as the handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("wxpay",resp.errCode+resp.errStr);
        // errCode 0 sends the "wx.pay.success" broadcast, -2 shows the cancel toast, and any other
        // code shows the failure toast.
        if (resp.errCode == 0) {
            //Broadcast
            Intent intent = new Intent("wx.pay.success");
            // setPackage delivers the broadcast only to receivers inside this app's package.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

        } else if (resp.errCode == -2) {
            Toast.makeText(this, "取消支付~", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败~", Toast.LENGTH_SHORT).show();
        }
        // Runs on every branch, so the screen never stays open after a response.
        this.finish();
    }
}
