/*
 * An empty TypeReference subclass that gives the parser Response<UserDetail>. Its constructor
 * accepts any BaseActivity, so both login screens can build it.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** The reply type of LOGIN (for LoginActivity and SignInActivity). */
public class LoginTypeToken extends TypeReference<Response<UserDetail>> {
    public LoginTypeToken(BaseActivity owner) {
    }
}
