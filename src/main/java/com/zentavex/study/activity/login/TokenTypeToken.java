/*
 * An empty TypeReference subclass, so the token-login reply is parsed as Response<UserDetail>.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** The reply type of TOKEN_LOGIN. */
public class TokenTypeToken extends TypeReference<Response<UserDetail>> {
    public TokenTypeToken(LoginActivity owner) {
    }
}
