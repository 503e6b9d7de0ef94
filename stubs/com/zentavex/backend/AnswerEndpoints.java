/*
 * Part of the stand-in backend server (not part of the app): an ask's detail and answers (table
 * "answers", records shaped as the app's AnswerDetail), follow-ups, adopting an answer, reports,
 * and the lists of a user's asks and answered asks.
 */
package com.zentavex.backend;

import static com.zentavex.backend.BackendServer.fail;
import static com.zentavex.backend.BackendServer.ok;

import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerEndpoints {

    static void register() {
        BackendServer.register(ApiUrls.ASK_DETAIL, request -> {
            Map<String, Object> ask = byId("asks", "ask", request.getInt(ParamKeys.ASK_ID, 0));
            return ask == null ? fail("问题不存在") : ok(ask);
        });
        BackendServer.register(ApiUrls.ANSWER_LIST, AnswerEndpoints::answerList);
        BackendServer.register(ApiUrls.SEND_ANSWER, AnswerEndpoints::sendAnswer);
        BackendServer.register(ApiUrls.ACCEPT_ANSWER, AnswerEndpoints::accept);
        BackendServer.register(ApiUrls.REPORT, AnswerEndpoints::report);
        BackendServer.register(ApiUrls.USER_ASK_LIST, AnswerEndpoints::userAskList);
    }

    /** The ask's answers after the one with id LAST_ID, oldest first, at most PAGE_SIZE. */
    static Object answerList(BackendServer.Request request) {
        List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table("answers")) {
                Map<String, Object> answer = Users.part(record, "answer");
                if (num(answer.get("ask_id")) == request.getInt(ParamKeys.ASK_ID, 0)
                        && num(answer.get("id")) > request.getInt(ParamKeys.LAST_ID, 0)
                        && answers.size() < request.getInt(ParamKeys.PAGE_SIZE, 20)) {
                    answers.add(record);
                }
            }
        }
        return ok(answers);
    }

    /**
     * Stores an answer (text, picture and/or recording) on an ask not yet adopted: others answer
     * (reply id 0), the asker only follows up on an answer (reply id set).
     */
    static Object sendAnswer(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        Map<String, Object> ask = byId("asks", "ask", request.getInt(ParamKeys.ASK_ID, 0));
        int replyAskId = request.getInt(ParamKeys.REPLY_ASK_ID, 0);
        String content = request.get(ParamKeys.CONTENT) == null ? "" : request.get(ParamKeys.CONTENT).trim();
        byte[] image = request.files.get(ParamKeys.IMAGE_FILE);
        byte[] audio = request.files.get(ParamKeys.AUDIO_FILE);
        if (me == null || ask == null || num(Users.part(ask, "ask").get("answer_id")) > 0
                || (uidOf(ask) == Users.uid(me)) != (replyAskId > 0)) {
            return fail("不能回答这个问题");
        }
        if (content.isEmpty() && image == null && audio == null) {
            return fail("回答内容不能为空");
        }
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("id", Db.nextId("answers"));
        answer.put("ask_id", Users.part(ask, "ask").get("id"));
        answer.put("content", content);
        answer.put("create_time", System.currentTimeMillis() / 1000);
        answer.put("reply_ask_id", replyAskId);
        answer.put("to_uid", request.getInt(ParamKeys.TO_UID, 0));
        if (image != null) {
            String url = Files.save(image, ".jpg");
            answer.put("pic", Map.of("small_url", url, "url", url));
        }
        if (audio != null) {
            answer.put("audio", Map.of("url", Files.save(audio, ".mp3"), "seconds", request.getInt(ParamKeys.AUDIO_SECONDS, 0)));
        }
        synchronized (Db.class) {
            Map<String, Object> askPart = Users.part(ask, "ask");
            askPart.put("answer_num", num(askPart.get("answer_num")) + 1);
            return ok(Db.insert("answers", Map.of("answer", answer, "userDetail", publicDetail(me))));
        }
    }

    /**
     * The asker adopts another user's answer to the ask: its reward coins go to the answerer. The
     * reply is the ask with the asker's user detail (and coins) as they now are.
     */
    static Object accept(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        Map<String, Object> ask = byId("asks", "ask", request.getInt(ParamKeys.ASK_ID, 0));
        Map<String, Object> record = byId("answers", "answer", request.getInt(ParamKeys.ANSWER_ID, 0));
        synchronized (Db.class) {
            if (me == null || ask == null || record == null || uidOf(ask) != Users.uid(me) || uidOf(record) == Users.uid(me)
                    || num(Users.part(ask, "ask").get("answer_id")) > 0
                    || !Users.part(record, "answer").get("ask_id").equals(Users.part(ask, "ask").get("id"))) {
                return fail("不能采纳这个回答");
            }
            Map<String, Object> coin = Users.part(Users.byUid(uidOf(record)), "coin");
            coin.put("coins", String.valueOf(num(coin.get("coins")) + num(Users.part(ask, "ask").get("coins"))));
            Users.part(record, "answer").put("accept", 1);
            Users.part(ask, "ask").put("answer_id", Users.part(record, "answer").get("id"));
            Map<String, Object> reply = new HashMap<String, Object>(ask);
            reply.put("userDetail", publicDetail(me));
            return ok(reply);
        }
    }

    /** Stores a user's report of an ask (item type 1) or an answer (item type 2). */
    static Object report(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        int type = request.getInt("item_type", 0);
        int id = request.getInt("item_id", 0);
        if (me == null || (type == 1 ? byId("asks", "ask", id) : type == 2 ? byId("answers", "answer", id) : null) == null) {
            return fail("举报失败");
        }
        return ok(Db.insert("reports", Map.of("item_type", type, "item_id", id, "uid", Users.uid(me))));
    }

    /**
     * The asks of user UID (type 1) or the asks it answered (type 2), newest first; ACCEPT 1 keeps
     * the adopted ones (type 2: its answer adopted), 2 the others, 0 all.
     */
    static Object userAskList(BackendServer.Request request) {
        int uid = request.getInt(ParamKeys.UID, 0);
        boolean answered = request.getInt(ParamKeys.TYPE, 1) == 2;
        int accept = request.getInt(ParamKeys.ACCEPT, 0);
        List<Map<String, Object>> asks = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> ask : AskEndpoints.newestFirst(Db.table("asks"))) {
                boolean listed = !answered && uidOf(ask) == uid;
                boolean accepted = !answered && num(Users.part(ask, "ask").get("answer_id")) > 0;
                for (Map<String, Object> record : answered ? Db.table("answers") : new ArrayList<Map<String, Object>>()) {
                    Map<String, Object> answer = Users.part(record, "answer");
                    if (uidOf(record) == uid && num(answer.get("reply_ask_id")) == 0
                            && answer.get("ask_id").equals(Users.part(ask, "ask").get("id"))) {
                        listed = true;
                        accepted |= num(answer.get("accept")) == 1;
                    }
                }
                if (listed && (accept == 0 || (accept == 1) == accepted)) {
                    asks.add(ask);
                }
            }
        }
        return ok(asks);
    }

    private static Map<String, Object> byId(String table, String part, int id) {
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table(table)) {
                if (num(Users.part(record, part).get("id")) == id) {
                    return record;
                }
            }
        }
        return null;
    }

    /** A user's record without the token. */
    private static Map<String, Object> publicDetail(Map<String, Object> record) {
        Map<String, Object> detail = new HashMap<String, Object>(record);
        detail.remove("token");
        return detail;
    }

    /** The uid of the user of an ask or answer record. */
    private static int uidOf(Map<String, Object> record) {
        return num(Users.part(Users.part(record, "userDetail"), "user").get("uid"));
    }

    /** A number stored as a number or as (decimal) text; 0 when missing. */
    private static int num(Object value) {
        return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
    }
}
