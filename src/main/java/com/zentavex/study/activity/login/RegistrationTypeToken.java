/*
 * An empty TypeReference subclass; its type argument has the registration reply parsed as
 * Response<UserDetail>.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** The reply type of THIRD_PARTY_REGISTER. */
public class RegistrationTypeToken extends TypeReference<Response<UserDetail>> {
    public RegistrationTypeToken(LoginActivity owner) {
    }
}
