/*
 * An empty TypeReference subclass whose type argument lets the parser read the reply as
 * Response<Token>.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Token;

/** The reply type of GUEST_LOGIN. */
public class GuestTypeToken extends TypeReference<Response<Token>> {
    public GuestTypeToken(LoginActivity owner) {
    }
}
