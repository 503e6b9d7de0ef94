/*
 * Part of the stand-in backend server (not part of the app): the asks. Each stored ask is a record
 * shaped as the app's AskDetail (ask, userDetail, kGrade, kSubject, askPic).
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AskEndpoints {

    /** The list type the app sends for "all asks". */
    static final String TYPE_ALL = "4";

    static void register() {
        BackendServer.register(ApiUrls.ASK_LIST, request -> {
            if (!TYPE_ALL.equals(request.get("type"))) {
                return BackendServer.fail("unknown list type " + request.get("type"));
            }
            return BackendServer.ok(newestFirst(Db.table("asks")));
        });
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> asks) {
        synchronized (Db.class) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(asks);
            java.util.Collections.reverse(list);
            return list;
        }
    }
}
