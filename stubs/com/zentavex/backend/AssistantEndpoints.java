/*
 * Part of the stand-in backend server (not part of the app): the older version's API
 * (https://api.learning.example//api/...) on the same accounts as the study endpoints (Users). Its
 * replies are {"status":0 = done | 1 = refused, "msg":..., "data":...}. A login or registration
 * opens a session named by the cookie ZSID (a login also hands over a new token of the study API,
 * as the app's main login of the account); the avatar, user update and location calls act for its
 * user. An uploaded avatar is served at its path.
 */
package com.zentavex.backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AssistantEndpoints {

    private static final String API = "/api/";
    private static final String SESSION = "ZSID=";
    /** session id -> uid */
    private static final Map<String, Integer> sessions = new ConcurrentHashMap<String, Integer>();

    static void register() {
        BackendServer.register(API + "check_user_login", request -> {
            Map<String, Object> record = Users.byAccount(request.get("loginname"));
            if (record == null || !Users.checkPassword(record, request.get("password"))) {
                return reply(1, "用户名或密码错误", null);
            }
            openSession(request, record);
            Map<String, Object> user = new HashMap<String, Object>(Users.part(record, "user"));
            user.put("token", Users.renewToken(record).get("token"));
            return reply(0, "", user);
        });
        BackendServer.register(API + "register", request -> {
            String name = request.get("loginname");
            String password = request.get("password");
            if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                return reply(1, "请输入手机号和密码", null);
            }
            synchronized (Db.class) {
                if (Users.byAccount(name) != null) {
                    return reply(1, "该手机号已注册", null);
                }
                openSession(request, Users.create(name, password, name));
            }
            return reply(0, "注册成功", "");
        });
        BackendServer.register(API + "upload_avatar", request -> {
            Map<String, Object> record = sessionUser(request);
            byte[] avatar = request.files.get("avatar");
            if (record == null) {
                return reply(1, "请先登录", null);
            }
            if (avatar == null || avatar.length == 0) {
                return reply(1, "请选择头像图片", null);
            }
            String url = Files.save(avatar, ".png");
            Users.part(record, "user").put("avatar", url);
            return reply(0, "", url);
        });
        BackendServer.register(API + "update_user", request -> {
            Map<String, Object> record = sessionUser(request);
            if (record == null) {
                return reply(1, "请先登录", null);
            }
            synchronized (Db.class) {
                Map<String, Object> user = Users.part(record, "user");
                for (String field : new String[]{"nick", "email", "mobile"}) {
                    String value = request.get(field);
                    if (value == null) {
                        continue;
                    }
                    if (value.trim().isEmpty()) {
                        return reply(1, "内容不能为空", null);
                    }
                    if (field.equals("mobile") && Users.byAccount(value) != null) {
                        return reply(1, "该手机号已注册", null);
                    }
                    user.put(field, value);
                }
            }
            return reply(0, "", "");
        });
        BackendServer.register(API + "person_info", request -> {
            Map<String, Object> record = sessionUser(request);
            if (record == null) {
                return reply(1, "请先登录", null);
            }
            String[] place = String.valueOf(request.get("address")).split(",", -1);
            synchronized (Db.class) {
                Map<String, Object> user = Users.part(record, "user");
                boolean first = !user.containsKey("latitude");
                user.put("latitude", request.get("lat"));
                user.put("longitude", request.get("lng"));
                user.put("address", request.get("address"));
                if (place.length > 1) {
                    user.put("province", place[0]);
                    user.put("city", place[1]);
                }
                return reply(0, "", first ? 1 : 0);
            }
        });
        BackendServer.register(API + "find_user", request -> {
            Map<String, Object> record = Users.byAccount(request.get("loginname"));
            return record == null ? reply(1, "该账号不存在", null) : reply(0, "", Users.part(record, "user"));
        });
        BackendServer.register(API + "reset_password", request -> {
            Map<String, Object> record = Users.byUid(request.get("uid"));
            String password = request.get("password");
            if (record == null) {
                return reply(1, "该账号不存在", null);
            }
            if (password == null || password.isEmpty()) {
                return reply(1, "请输入新密码", null);
            }
            Users.setPassword(record, password);
            return reply(0, "密码已重设", "");
        });
    }

    static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static void openSession(BackendServer.Request request, Map<String, Object> record) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, Users.uid(record));
        request.setCookie = SESSION + id + "; Path=/";
    }

    static Map<String, Object> sessionUser(BackendServer.Request request) {
        if (request.cookie != null) {
            for (String cookie : request.cookie.split(";\\s*")) {
                Integer uid = cookie.startsWith(SESSION) ? sessions.get(cookie.substring(SESSION.length())) : null;
                if (uid != null) {
                    return Users.byUid(uid);
                }
            }
        }
        return null;
    }
}
