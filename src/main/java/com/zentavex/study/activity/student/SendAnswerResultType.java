/*
 * Carries the full generic type Response<AnswerDetail> so fastjson can parse the send-answer
 * reply; the owner passed to the constructor is not stored.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.AnswerDetail;

/** The reply type of SEND_ANSWER. */
public class SendAnswerResultType extends TypeReference<Response<AnswerDetail>> {
    public SendAnswerResultType(AskDetailActivity owner) {
    }
}
