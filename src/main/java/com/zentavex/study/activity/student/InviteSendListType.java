/*
 * A fastjson TypeReference subclass. getType() yields Response<Status> for parsing the invitation
 * reply.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;

/** The reply type of sent invitations. */
public class InviteSendListType extends TypeReference<Response<Status>> {

    public InviteSendListType(AskEditTwoActivity activity) {
    }
}
