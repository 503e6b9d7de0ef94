/*
 * Subclassing TypeReference keeps the full generic type, so getType() yields
 * Response<List<AnswerDetail>> for parsing ANSWER_LIST.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.AnswerDetail;

import java.util.List;

/** The reply type of ANSWER_LIST. */
public class AnswerListResultType extends TypeReference<Response<List<AnswerDetail>>> {
    public AnswerListResultType(AskDetailActivity owner) {
    }
}
