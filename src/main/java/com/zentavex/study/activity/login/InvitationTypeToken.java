/*
 * An empty TypeReference subclass; its type argument makes the reply parse as Response<Object>.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;

/** The reply type of SUBMIT_INVITATION. */
public class InvitationTypeToken extends TypeReference<Response<Object>> {
    public InvitationTypeToken(InvitationActivity owner) {
    }
}
