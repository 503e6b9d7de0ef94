/*
 * An empty TypeReference subclass; its type argument makes the parser build Response<Status> from
 * the message-state reply.
 */
package com.zentavex.study.activity.main;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Status;

/** The reply type of MESSAGE_STATE: status 1 = unread messages. */
public class MessageStateTypeToken extends TypeReference<Response<Status>> {

    public MessageStateTypeToken(MainActivity activity) {
    }
}
