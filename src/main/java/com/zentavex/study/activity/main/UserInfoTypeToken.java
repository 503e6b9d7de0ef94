/*
 * Carries the generic type Response<UserDetail> for fastjson, which reads it from this subclass's
 * superclass, so a USER_INFO reply is parsed with its UserDetail payload intact.
 */
package com.zentavex.study.activity.main;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.UserDetail;

/** The reply type of USER_INFO. */
public class UserInfoTypeToken extends TypeReference<Response<UserDetail>> {

    public UserInfoTypeToken(MainActivity activity) {
    }
}
