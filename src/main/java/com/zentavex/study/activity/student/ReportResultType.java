/*
 * A fastjson TypeReference subclass. getType() yields Response<Object> for parsing the report
 * reply.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;

/** The reply type of REPORT. */
public class ReportResultType extends TypeReference<Response<Object>> {
    public ReportResultType(AskDetailActivity owner) {
    }
}
