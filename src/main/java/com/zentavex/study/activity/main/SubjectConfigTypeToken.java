/*
 * An empty TypeReference subclass; the subject-config reply is parsed with it as
 * Response<SubjectConfig>.
 */
package com.zentavex.study.activity.main;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.SubjectConfig;

/** The reply type of SUBJECT_CONFIG. */
public class SubjectConfigTypeToken extends TypeReference<Response<SubjectConfig>> {

    public SubjectConfigTypeToken(MainActivity activity) {
    }
}
