/*
 * Receives the social SDK's WeChat callbacks, with all of its behaviour inherited from
 * WXCallbackActivity.
 */
package com.zentavex.iaskuprimarymath.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
