/*
 * Carries the full generic type Response<List<Stat>> so fastjson can parse the statistics reply
 * into a typed list; the screen passed to the constructor is not stored.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.Response;
import com.zentavex.study.model.Stat;

import java.util.List;

/** The reply type of the student statistics. */
public class StatListType extends TypeReference<Response<List<Stat>>> {

    public StatListType(StatStudentActivity activity) {
    }
}
