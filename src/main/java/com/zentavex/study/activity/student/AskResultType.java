/*
 * A fastjson TypeReference subclass. Because its superclass names Response<AskDetail>, getType()
 * keeps the full generic type for parsing the ask reply.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Response;

/** The reply type of a sent ask. */
public class AskResultType extends TypeReference<Response<AskDetail>> {

    public AskResultType(AskEditActivity activity) {
    }
}
