/*
 * Part of the stand-in backend server (not part of the app): the older version's question banks,
 * knowledge points (a tree by parentId, 0 = top), papers, question search and its circle (asks
 * with answers, shares with comments, friends) on AssistantEndpoints' /api/ paths and replies.
 * Records are shaped as the app's models read them; deletes and friend requests act for the
 * session's user.
 */
package com.zentavex.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CircleEndpoints {

    private static final String API = "/api/";

    static void register() {
        BackendServer.register(API + "qbank_list", request -> ok(select("qbanks",
                r -> is(r, "grade", request.get("grade")) && is(r, "subject", request.get("subject")))));
        BackendServer.register(API + "knowledge_point_list", request -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            synchronized (Db.class) {
                for (Map<String, Object> top : children(request.get("bank_id"), 0)) {
                    addTree(top, rows);
                }
            }
            return ok(rows);
        });
        BackendServer.register(API + "paper_list", request -> ok(select("papers",
                r -> is(r, "provinceId", request.get("province_id")))));
        BackendServer.register(API + "paper_province_list", request -> {
            Map<Object, Map<String, Object>> provinces = new LinkedHashMap<Object, Map<String, Object>>();
            for (Map<String, Object> paper : select("papers", r -> true)) {
                Map<String, Object> province = provinces.computeIfAbsent(paper.get("provinceId"), id -> new HashMap<String, Object>());
                province.put("id", paper.get("provinceId"));
                province.put("province", paper.get("province"));
                province.merge("total", 1, (a, b) -> (Integer) a + (Integer) b);
            }
            return ok(new ArrayList<Object>(provinces.values()));
        });
        BackendServer.register(API + "question_list", request -> {
            String paperId = request.get("paper_id");
            if (!blank(paperId)) {
                synchronized (Db.class) {
                    Map<String, Object> paper = Db.find("papers", "paperId", paperId);
                    if (paper != null) {
                        paper.put("viewCount", (Integer) paper.get("viewCount") + 1);
                    }
                }
                return ok(select("questions", r -> is(r, "paperId", paperId)));
            }
            return ok(select("questions", r -> String.valueOf(r.get("knowledgePointId")).equals(request.get("knowledge_point_id"))));
        });
        BackendServer.register(API + "question_search", request -> {
            String keyword = request.get("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return AssistantEndpoints.reply(1, "请输入要搜索的内容", null);
            }
            return ok(select("questions", r -> String.valueOf(r.get("content")).contains(keyword.trim())
                    && is(r, "subjectId", request.get("subject_id")) && is(r, "bankId", request.get("bank_id"))));
        });
        BackendServer.register(API + "ask_list", request -> {
            Map<String, Object> me = AssistantEndpoints.sessionUser(request);
            String keyword = request.get("keyword") == null ? "" : request.get("keyword");
            List<Map<String, Object>> asks = select("circle_asks", r -> is(r, "grade", request.get("grade"))
                    && is(r, "subject", request.get("subject")) && is(r, "uid", request.get("uid"))
                    && String.valueOf(r.get("content")).contains(keyword));
            int size = request.getInt("size", 10);
            int from = (request.getInt("page", 1) - 1) * size;
            List<Object> page = new ArrayList<Object>();
            for (int i = asks.size() - 1 - from; i >= 0 && page.size() < size; i--) {
                page.add(ask(asks.get(i), me));
            }
            return ok(page);
        });
        BackendServer.register(API + "ask_view", request -> {
            Map<String, Object> record = Db.find("circle_asks", "id", request.get("id"));
            if (record == null) {
                return AssistantEndpoints.reply(1, "该问题已删除", null);
            }
            Map<String, Object> ask = ask(record, AssistantEndpoints.sessionUser(request));
            List<Object> answers = new ArrayList<Object>();
            for (Map<String, Object> answer : Db.findAll("circle_answers", "askId", record.get("id"))) {
                answers.add(withUser(answer));
            }
            ask.put("answers", answers);
            return ok(ask);
        });
        BackendServer.register(API + "ask_delete", request -> delete(request, "circle_asks", "ask_id",
                "circle_answers", "answer_id", "askId"));
        BackendServer.register(API + "share_delete", request -> delete(request, "circle_shares", "share_id",
                "share_comments", "comment_id", "shareId"));
        BackendServer.register(API + "friend_detail", request -> {
            Map<String, Object> record = Users.byUid(request.get("uid"));
            return record == null ? AssistantEndpoints.reply(1, "该用户不存在", null) : ok(Users.part(record, "user"));
        });
        BackendServer.register(API + "friend_add", request -> {
            Map<String, Object> me = AssistantEndpoints.sessionUser(request);
            Map<String, Object> other = Users.byUid(request.get("uid"));
            if (me == null) {
                return AssistantEndpoints.reply(1, "请先登录", null);
            }
            if (other == null || other == me) {
                return AssistantEndpoints.reply(1, "不能添加该用户", null);
            }
            synchronized (Db.class) {
                if (isFriend(Users.uid(me), Users.uid(other))) {
                    return AssistantEndpoints.reply(1, "你们已经是好友了", null);
                }
                for (int[] pair : new int[][]{{Users.uid(me), Users.uid(other)}, {Users.uid(other), Users.uid(me)}}) {
                    Map<String, Object> friend = new HashMap<String, Object>();
                    friend.put("uid", pair[0]);
                    friend.put("friendUid", pair[1]);
                    Db.insert("friends", friend);
                }
            }
            return AssistantEndpoints.reply(0, "已添加为好友", "");
        });
    }

    private static Map<String, Object> ok(Object data) {
        return AssistantEndpoints.reply(0, "", data);
    }

    /** A missing, empty or 0 parameter: no filter, no id. */
    private static boolean blank(String param) {
        return param == null || param.isEmpty() || param.equals("0");
    }

    /** A field matches a parameter; a blank parameter matches every record. */
    private static boolean is(Map<String, Object> record, String field, String param) {
        return blank(param) || String.valueOf(record.get(field)).equals(param);
    }

    private static List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table(table)) {
                if (test.test(record)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    private static List<Map<String, Object>> children(Object bankId, Object parentId) {
        return select("knowledge_points", r -> String.valueOf(r.get("bankId")).equals(String.valueOf(bankId))
                && String.valueOf(r.get("parentId")).equals(String.valueOf(parentId)));
    }

    /** Adds the point with its child and question counts, then its children; returns its question count. */
    private static int addTree(Map<String, Object> point, List<Map<String, Object>> rows) {
        Map<String, Object> row = new HashMap<String, Object>(point);
        List<Map<String, Object>> children = children(point.get("bankId"), point.get("knowlegePointId"));
        rows.add(row);
        int count = Db.findAll("questions", "knowledgePointId", point.get("knowlegePointId")).size();
        for (Map<String, Object> child : children) {
            count += addTree(child, rows);
        }
        row.put("child", children.size());
        row.put("count", count);
        return count;
    }

    private static boolean isFriend(int uid, int other) {
        return !select("friends", r -> r.get("uid").equals(uid) && r.get("friendUid").equals(other)).isEmpty();
    }

    private static Map<String, Object> withUser(Map<String, Object> record) {
        Map<String, Object> item = new HashMap<String, Object>(record);
        item.put("user", Users.part(Users.byUid(record.get("uid")), "user"));
        return item;
    }

    /** An ask as the list shows it: its author, answer count and whether the author is the user's friend. */
    private static Map<String, Object> ask(Map<String, Object> record, Map<String, Object> me) {
        Map<String, Object> ask = withUser(record);
        ask.put("replyCount", Db.findAll("circle_answers", "askId", record.get("id")).size());
        ask.put("isFriend", me != null && isFriend(Users.uid(me), (Integer) record.get("uid")) ? 1 : 0);
        return ask;
    }

    /**
     * Deletes a child (an answer or comment, when its id is given) or else the item with its
     * children: the item's author may delete either, a child's author the child. Action 2 = delete.
     */
    private static Map<String, Object> delete(BackendServer.Request request, String table, String idKey,
                                              String childTable, String childKey, String parentField) {
        Map<String, Object> me = AssistantEndpoints.sessionUser(request);
        if (me == null) {
            return AssistantEndpoints.reply(1, "请先登录", null);
        }
        if (request.getInt("action", 0) != 2) {
            return AssistantEndpoints.reply(1, "不支持的操作", null);
        }
        synchronized (Db.class) {
            Map<String, Object> item = Db.find(table, "id", request.get(idKey));
            String childId = request.get(childKey);
            Map<String, Object> child = blank(childId) ? null : Db.find(childTable, "id", childId);
            if (child != null && item == null) {
                item = Db.find(table, "id", child.get(parentField));
            }
            if (item == null || (!blank(childId) && child == null)) {
                return AssistantEndpoints.reply(1, "内容已删除", null);
            }
            int uid = Users.uid(me);
            boolean mine = item.get("uid").equals(uid);
            if (child != null) {
                if (!mine && !child.get("uid").equals(uid)) {
                    return AssistantEndpoints.reply(1, "只能删除自己的内容", null);
                }
                Db.table(childTable).remove(child);
                if (child.get("id").equals(item.get("adoptAnswerId"))) {
                    item.put("adoptAnswerId", 0);
                }
            } else {
                if (!mine) {
                    return AssistantEndpoints.reply(1, "只能删除自己的内容", null);
                }
                Db.table(table).remove(item);
                Db.table(childTable).removeAll(Db.findAll(childTable, parentField, item.get("id")));
            }
        }
        return AssistantEndpoints.reply(0, "删除成功", "");
    }
}
