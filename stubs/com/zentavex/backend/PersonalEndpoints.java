/*
 * Part of the stand-in backend server (not part of the app): the personal pages. A user's detail
 * with the parts asked for (ask/answer counts from "asks" and "answers", records shaped as AskDetail
 * and AnswerDetail; follow and praise counts), follows ("follows": uid follows attention_uid),
 * praises ("praises": uid praised praise_uid), avatars (uploads kept by Files), nickname and
 * password changes, logout, and coin records ("coin_records": {order: {uid, handle_id, coin, create_time}}; handle_id 1 = ask reward paid, 2 = bought,
 * 3 = asked, 4 = answered, 5 = recharge, 6 = answer accepted), bought questions ("bought") and
 * favourites ("collections"), records {uid, question: {title}}.
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PersonalEndpoints {

    /** An endpoint for a logged-in user (the viewer, named by the request's token). */
    interface UserEndpoint {
        Object handle(Map<String, Object> viewer, BackendServer.Request request) throws Exception;
    }

    static void register() {
        BackendServer.register(ApiUrls.USER_DETAIL, PersonalEndpoints::userDetail);
        BackendServer.register(ApiUrls.DAILY_RECORDS, PersonalEndpoints::dailyRecords);
        forUser(ApiUrls.PRAISE, (viewer, request) -> {
            synchronized (Db.class) {
                Map<String, Object> praise = relation("praises", "praise_uid", Users.uid(viewer), request.get(ParamKeys.PRAISE_UID));
                boolean praised = "1".equals(request.get(ParamKeys.IS_PRAISE));
                if (praised && praise == null) {
                    Db.insert("praises", record("uid", Users.uid(viewer), "praise_uid", number(request.get(ParamKeys.PRAISE_UID))));
                } else if (!praised && praise != null) {
                    Db.table("praises").remove(praise);
                }
            }
            return BackendServer.ok(new ArrayList<Object>());
        });
        forUser(ApiUrls.ATTENTION, (viewer, request) -> {
            Map<String, Object> target = Users.byUid(request.get(ParamKeys.ATTENTION_UID));
            if (target == null || target == viewer) {
                return BackendServer.fail("不能关注该用户");
            }
            synchronized (Db.class) {
                Map<String, Object> follow = relation("follows", "attention_uid", Users.uid(viewer), Users.uid(target));
                if (follow == null) {
                    Db.insert("follows", record("uid", Users.uid(viewer), "attention_uid", Users.uid(target)));
                } else {
                    Db.table("follows").remove(follow);
                }
                return BackendServer.ok(record("status", follow == null ? 1 : 0));
            }
        });
        forUser(ApiUrls.ATTENTION_LIST, (viewer, request) -> {
            boolean fans = request.getInt(ParamKeys.TYPE, 1) == 1;
            Map<String, Object> owner = request.get(ParamKeys.UID) == null ? viewer : Users.byUid(request.get(ParamKeys.UID));
            if (owner == null) {
                return BackendServer.fail("该用户不存在");
            }
            List<Object> users = new ArrayList<Object>();
            for (Map<String, Object> follow : Db.findAll("follows", fans ? "attention_uid" : "uid", Users.uid(owner))) {
                users.add(record("user", Users.part(Users.byUid(follow.get(fans ? "uid" : "attention_uid")), "user")));
            }
            return BackendServer.ok(users);
        });
        forUser(ApiUrls.UPLOAD_AVATAR, (viewer, request) -> {
            byte[] bytes = request.files.get(ParamKeys.AVATAR);
            if (bytes == null) {
                return BackendServer.fail("没有收到头像");
            }
            Users.part(viewer, "user").put("avatar", Files.save(bytes, ".png"));
            return BackendServer.ok(Users.part(viewer, "user"));
        });
        forUser(ApiUrls.ALTER_NICKNAME, (viewer, request) -> {
            String nick = String.valueOf(request.get(ParamKeys.NICK)).trim();
            if (request.get(ParamKeys.NICK) == null || nick.isEmpty()) {
                return BackendServer.fail("昵称不能为空");
            }
            Users.part(viewer, "user").put("nick", nick);
            return BackendServer.ok(Users.part(viewer, "user"));
        });
        forUser(ApiUrls.ALTER_PASSWORD, (viewer, request) -> {
            String password = request.get(ParamKeys.NEW_PASSWORD);
            if (!Users.checkPassword(viewer, request.get(ParamKeys.PASSWORD))) {
                return BackendServer.fail("原密码不正确");
            } else if (password == null || password.isEmpty()) {
                return BackendServer.fail("新密码不能为空");
            }
            Users.setPassword(viewer, password);
            return BackendServer.ok("");
        });
        BackendServer.register(ApiUrls.SUBMIT_LOGOUT_URL, request -> {
            Db.insert("logout_reports", record("user_id", request.get(ParamKeys.USER_ID), "grade_level",
                    request.get(ParamKeys.GRADE_LEVEL), "grade_id", request.get(ParamKeys.GRADE_ID)));
            return BackendServer.ok(record("status", 1));
        });
        forUser(ApiUrls.LOGOUT_URL, (viewer, request) -> {
            synchronized (Db.class) {
                viewer.put("token", new HashMap<String, Object>());
            }
            return BackendServer.ok(record("status", 1));
        });
        forUser(ApiUrls.ORDERS_URL, (viewer, request) -> {
            List<Map<String, Object>> orders = orders(Users.uid(viewer), request.get(ParamKeys.HANDLE_IDS));
            Collections.reverse(orders);
            int size = request.getInt(ParamKeys.PAGE_SIZE, orders.size());
            int from = Math.min((request.getInt(ParamKeys.PAGE, 1) - 1) * size, orders.size());
            return BackendServer.ok(orders.subList(from, Math.min(from + size, orders.size())));
        });
        forUser(ApiUrls.HANDLE_COUNT_URL, (viewer, request) -> {
            Map<Object, BigDecimal> totals = new LinkedHashMap<Object, BigDecimal>();
            for (Map<String, Object> order : orders(Users.uid(viewer), null)) {
                Map<String, Object> o = Users.part(order, "order");
                BigDecimal total = totals.getOrDefault(o.get("handle_id"), BigDecimal.ZERO);
                totals.put(o.get("handle_id"), total.add(new BigDecimal(String.valueOf(o.get("coin")))));
            }
            List<Object> counts = new ArrayList<Object>();
            for (Map.Entry<Object, BigDecimal> total : totals.entrySet()) {
                counts.add(record("handle_id", total.getKey(), "coin", total.getValue().toPlainString()));
            }
            return BackendServer.ok(counts);
        });
        forUser(ApiUrls.BUY_RECORDS, (viewer, request) -> questions("bought", viewer));
        forUser(ApiUrls.COLLECTIONS, (viewer, request) -> questions("collections", viewer));
    }

    private static void forUser(String url, UserEndpoint endpoint) {
        BackendServer.register(url, request -> {
            Map<String, Object> viewer = Users.current(request);
            return viewer == null ? BackendServer.fail("请先登录") : endpoint.handle(viewer, request);
        });
    }

    private static Object userDetail(BackendServer.Request request) {
        Map<String, Object> viewer = Users.current(request);
        String uid = request.get(ParamKeys.UID);
        Map<String, Object> record = uid == null ? viewer : Users.byUid(uid);
        if (record == null) {
            return BackendServer.fail("用户不存在");
        }
        int target = Users.uid(record);
        int viewerUid = viewer == null ? 0 : Users.uid(viewer);
        List<String> options = Arrays.asList(String.valueOf(request.get(ParamKeys.OPTIONS)).split(","));
        Map<String, Object> detail = record("user", Users.part(record, "user"));
        if (options.contains("vip")) {
            detail.put("vip", record.get("vip"));
        }
        if (options.contains("askAnswerStat")) {
            detail.put("askAnswerStat", askAnswerStat(target));
        }
        if (options.contains("attentionStat")) {
            detail.put("attentionStat", record("attentionnumber", Db.findAll("follows", "uid", target).size(),
                    "fansnumber", Db.findAll("follows", "attention_uid", target).size(),
                    "praisenumber", Db.findAll("praises", "praise_uid", target).size()));
        }
        if (options.contains("attention")) {
            detail.put("attention", record("status", relation("follows", "attention_uid", viewerUid, target) == null ? 0 : 1));
        }
        if (options.contains("userRelated")) {
            detail.put("userRelated", record("is_praise", relation("praises", "praise_uid", viewerUid, target) == null ? 0 : 1));
        }
        return BackendServer.ok(detail);
    }

    /** Asks, asks answered, answers, asks with an accepted answer, answers accepted (as text). */
    private static Map<String, Object> askAnswerStat(int uid) {
        int asks = 0, answered = 0, accepting = 0, answers = 0, accepted = 0;
        synchronized (Db.class) {
            for (Map<String, Object> ask : Db.table("asks")) {
                Map<String, Object> a = Users.part(ask, "ask");
                if (ownerOf(ask) == uid) {
                    asks++;
                    boolean hasAnswer = number(a.get("answer_num")) > 0;
                    for (Map<String, Object> answer : Db.table("answers")) {
                        hasAnswer |= number(Users.part(answer, "answer").get("ask_id")) == number(a.get("id"));
                    }
                    answered += hasAnswer ? 1 : 0;
                    accepting += number(a.get("answer_id")) != 0 ? 1 : 0;
                }
            }
            for (Map<String, Object> answer : Db.table("answers")) {
                if (ownerOf(answer) == uid) {
                    answers++;
                    accepted += number(Users.part(answer, "answer").get("accept")) == 1 ? 1 : 0;
                }
            }
        }
        return record("ask_num", "" + asks, "ask_answer_num", "" + answered, "answer_num", "" + answers,
                "accept_num", "" + accepting, "accepted_num", "" + accepted);
    }

    /** A user's asks and answers per day from start_date to today: {viewRecord: {date, ask_num, answer_num}}. */
    private static Object dailyRecords(BackendServer.Request request) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.setTime(format.parse(request.get(ParamKeys.START_DATE)));
        int uid = request.getInt(ParamKeys.UID, 0);
        List<Object> records = new ArrayList<Object>();
        for (; !day.getTime().after(new Date()); day.add(Calendar.DAY_OF_MONTH, 1)) {
            Map<String, Object> counts = record("date", format.format(day.getTime()), "ask_num", 0, "answer_num", 0);
            synchronized (Db.class) {
                for (String table : new String[]{"ask", "answer"}) {
                    for (Map<String, Object> item : Db.table(table + "s")) {
                        Date created = new Date(number(Users.part(item, table).get("create_time")) * 1000L);
                        if (ownerOf(item) == uid && format.format(created).equals(counts.get("date"))) {
                            counts.put(table + "_num", (Integer) counts.get(table + "_num") + 1);
                        }
                    }
                }
            }
            records.add(record("viewRecord", counts));
        }
        return BackendServer.ok(records);
    }

    /** The user's coin records of the kinds listed ("3,4,6"; all when null), oldest first. */
    private static List<Map<String, Object>> orders(int uid, String handleIds) {
        List<String> kinds = handleIds == null ? null : Arrays.asList(handleIds.split(","));
        List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> order : Db.table("coin_records")) {
                Map<String, Object> o = Users.part(order, "order");
                if (number(o.get("uid")) == uid && (kinds == null || kinds.contains(String.valueOf(o.get("handle_id"))))) {
                    orders.add(order);
                }
            }
        }
        return orders;
    }

    private static Object questions(String table, Map<String, Object> viewer) {
        List<Object> questions = new ArrayList<Object>();
        for (Map<String, Object> item : Db.findAll(table, "uid", Users.uid(viewer))) {
            questions.add(item.get("question"));
        }
        return BackendServer.ok(questions);
    }

    /** The record of the table in which uid relates to other (through field), or null. */
    private static Map<String, Object> relation(String table, String field, Object uid, Object other) {
        for (Map<String, Object> item : Db.findAll(table, "uid", uid)) {
            if (String.valueOf(item.get(field)).equals(String.valueOf(other))) {
                return item;
            }
        }
        return null;
    }

    /** The uid of the user who made an AskDetail or AnswerDetail. */
    private static int ownerOf(Map<String, Object> item) {
        return number(Users.part(Users.part(item, "userDetail"), "user").get("uid"));
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
    }

    private static Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
