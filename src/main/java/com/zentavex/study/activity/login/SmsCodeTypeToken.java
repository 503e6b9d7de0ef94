/*
 * An empty TypeReference subclass; the reply is parsed as Response<Object>.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;

/** The reply type of SEND_CODE. */
public class SmsCodeTypeToken extends TypeReference<Response<Object>> {
    public SmsCodeTypeToken(SignInActivity owner) {
    }
}
