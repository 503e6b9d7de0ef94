/*
 * Receives WeChat callbacks: onCreate builds the API client from the app id resource and passes
 * the launching intent to it, which calls back onResp to toast the pay result and broadcast
 * success.
 */
package com.zentavex.study.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zentavex.iaskuprimarymath.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.util.LogUtil;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wxappid));
		// Passing this as the handler routes the response into onResp.
		wxApi.handleIntent(getIntent(), this);
		LogUtil.d("wxdebug", "WXEntryActivity --1---Callback ");
	}

	@Override
	public void onResp(BaseResp resp) {
		// The superclass handles every response before the pay check.
		super.onResp(resp);
		LogUtil.d("wxdebug", resp.toString());
		// 5: WeChat pay response; errCode 0 means the payment went through
		if (resp.getType() == 5 && resp.errCode == 0) {
			Toast.makeText(WXEntryActivity.this, "支付成功", Toast.LENGTH_SHORT)
					.show();
			// Only success is broadcast; failed payments just show a toast.
			sendBroadcast(new Intent("wx.pay.success"));
		} else {
			Toast.makeText(WXEntryActivity.this, "支付失败" + resp.errStr, Toast.LENGTH_SHORT)
					.show();
		}

	}

}
