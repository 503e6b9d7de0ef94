/*
 * Part of the stand-in backend server (not part of the app): what the main screen asks at start.
 * A user's detail (by uid, else by account; without the token), whether the token's user has
 * unread messages (table "messages": uid, read) and the stored subject configs (table
 * "subject_config": config_name, grade_id, subject_id, info, extra).
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class MainEndpoints {

    static void register() {
        BackendServer.register(ApiUrls.USER_INFO, request -> {
            Map<String, Object> record = Users.byUid(request.get("uid"));
            if (record == null) {
                record = Users.byAccount(request.get("account"));
            }
            if (record == null) {
                return BackendServer.fail("用户不存在");
            }
            synchronized (Db.class) {
                Map<String, Object> detail = new HashMap<String, Object>(record);
                detail.remove("token");
                return BackendServer.ok(detail);
            }
        });
        BackendServer.register(ApiUrls.MESSAGE_STATE, request -> {
            Map<String, Object> user = Users.current(request);
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            int unread = 0;
            for (Map<String, Object> message : Db.findAll("messages", "uid", Users.uid(user))) {
                if (!Boolean.TRUE.equals(message.get("read"))) {
                    unread = 1;
                }
            }
            Map<String, Object> state = new HashMap<String, Object>();
            state.put("status", unread);
            return BackendServer.ok(state);
        });
        BackendServer.register(ApiUrls.SUBJECT_CONFIG, request -> {
            for (Map<String, Object> config : Db.findAll("subject_config", "config_name", request.get("config_name"))) {
                if (String.valueOf(config.get("grade_id")).equals(request.get("grade_id"))
                        && String.valueOf(config.get("subject_id")).equals(request.get("subject_id"))) {
                    return BackendServer.ok(config);
                }
            }
            return BackendServer.fail("没有这个配置");
        });
    }
}
