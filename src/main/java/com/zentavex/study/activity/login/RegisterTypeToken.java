/*
 * An empty TypeReference subclass, so the parser builds Response<UserDetail> from the reply to the
 * registration request.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** The reply type of REGISTER. */
public class RegisterTypeToken extends TypeReference<Response<UserDetail>> {
    public RegisterTypeToken(SignInActivity owner) {
    }
}
