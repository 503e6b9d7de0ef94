/*
 * One named TypeReference serves both endpoints, since both reply with Response<AskDetail>.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.AskDetail;

/** The reply type of ASK_DETAIL and ACCEPT_ANSWER. */
public class AskDetailResultType extends TypeReference<Response<AskDetail>> {
    public AskDetailResultType(AskDetailActivity owner) {
    }
}
