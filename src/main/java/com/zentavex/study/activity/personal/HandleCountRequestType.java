/*
 * Passes the type Response<ArrayList<HandleCount>> to fastjson through its generic superclass. The
 * TaskActivity passed to the constructor is not stored.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.HandleCount;
import com.zentavex.study.model.Response;

import java.util.ArrayList;

/**
 * The reply type of the coin totals per kind of action.
 */
class HandleCountRequestType extends TypeReference<Response<ArrayList<HandleCount>>> {

    HandleCountRequestType(TaskActivity act) {
    }
}
