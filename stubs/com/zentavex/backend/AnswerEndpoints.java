/*
 * Part of the stand-in backend server (not part of the app): an ask's detail and its answers
 * (table "answers", records shaped as the app's AnswerDetail), the asker's follow-ups and adopting
 * an answer, reports, and the lists of a user's asks and answered asks.
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerEndpoints {

    static void register() {
        BackendServer.register(ApiUrls.ASK_DETAIL, request -> {
            Map<String, Object> ask = askById(request.getInt(ParamKeys.ASK_ID, 0));
            return ask == null ? BackendServer.fail("问题不存在") : BackendServer.ok(ask);
        });
        BackendServer.register(ApiUrls.ANSWER_LIST, AnswerEndpoints::answerList);
        BackendServer.register(ApiUrls.SEND_ANSWER, AnswerEndpoints::sendAnswer);
        BackendServer.register(ApiUrls.ACCEPT_ANSWER, AnswerEndpoints::accept);
        BackendServer.register(ApiUrls.REPORT, AnswerEndpoints::report);
        BackendServer.register(ApiUrls.USER_ASK_LIST, AnswerEndpoints::userAskList);
    }

    /** The answers of an ask after the one whose id is LAST_ID, oldest first, at most PAGE_SIZE. */
    static Object answerList(BackendServer.Request request) {
        int askId = request.getInt(ParamKeys.ASK_ID, 0);
        int lastId = request.getInt(ParamKeys.LAST_ID, 0);
        int pageSize = request.getInt(ParamKeys.PAGE_SIZE, 20);
        List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table("answers")) {
                Map<String, Object> answer = Users.part(record, "answer");
                if (num(answer.get("ask_id")) == askId && num(answer.get("id")) > lastId && answers.size() < pageSize) {
                    answers.add(record);
                }
            }
        }
        return BackendServer.ok(answers);
    }

    /**
     * Stores an answer (text, picture and/or recording) on an ask that has no adopted answer yet.
     * Others answer the ask (reply id 0); the asker only follows up on an answer (reply id set).
     */
    static Object sendAnswer(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        Map<String, Object> ask = askById(request.getInt(ParamKeys.ASK_ID, 0));
        if (me == null || ask == null) {
            return BackendServer.fail(me == null ? "请先登录" : "问题不存在");
        }
        Map<String, Object> askPart = Users.part(ask, "ask");
        int replyAskId = request.getInt(ParamKeys.REPLY_ASK_ID, 0);
        boolean asker = uidOf(ask) == Users.uid(me);
        if (num(askPart.get("answer_id")) > 0) {
            return BackendServer.fail("问题已采纳，不能再回答");
        }
        if (asker != (replyAskId > 0)) {
            return BackendServer.fail(asker ? "请选择要追问的回答" : "只有提问者可以追问");
        }
        String content = request.get(ParamKeys.CONTENT) == null ? "" : request.get(ParamKeys.CONTENT).trim();
        byte[] image = request.files.get(ParamKeys.IMAGE_FILE);
        byte[] audio = request.files.get(ParamKeys.AUDIO_FILE);
        if (content.isEmpty() && image == null && audio == null) {
            return BackendServer.fail("回答内容不能为空");
        }
        Map<String, Object> answer = new HashMap<String, Object>();
        answer.put("id", Db.nextId("answers"));
        answer.put("ask_id", askPart.get("id"));
        answer.put("content", content);
        answer.put("create_time", System.currentTimeMillis() / 1000);
        answer.put("accept", 0);
        answer.put("recommend", 0);
        answer.put("reply_ask_id", replyAskId);
        answer.put("to_uid", request.getInt(ParamKeys.TO_UID, 0));
        if (image != null) {
            String url = Files.save(image, ".jpg");
            Map<String, Object> pic = new HashMap<String, Object>();
            pic.put("small_url", url);
            pic.put("url", url);
            answer.put("pic", pic);
        }
        if (audio != null) {
            Map<String, Object> file = new HashMap<String, Object>();
            file.put("url", Files.save(audio, ".mp3"));
            file.put("seconds", request.getInt(ParamKeys.AUDIO_SECONDS, 0));
            answer.put("audio", file);
        }
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("answer", answer);
        record.put("userDetail", publicDetail(me));
        synchronized (Db.class) {
            askPart.put("answer_num", num(askPart.get("answer_num")) + 1);
            return BackendServer.ok(Db.insert("answers", record));
        }
    }

    /**
     * The asker adopts another user's answer: the ask's reward coins go to the answerer and the ask
     * is closed. The reply is the ask, with the asker's user detail (and coins) as they now are.
     */
    static Object accept(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        Map<String, Object> ask = askById(request.getInt(ParamKeys.ASK_ID, 0));
        Map<String, Object> record = answerById(request.getInt(ParamKeys.ANSWER_ID, 0));
        synchronized (Db.class) {
            if (me == null || ask == null || uidOf(ask) != Users.uid(me)) {
                return BackendServer.fail("只有提问者可以采纳");
            }
            Map<String, Object> askPart = Users.part(ask, "ask");
            if (record == null || uidOf(record) == Users.uid(me)
                    || num(Users.part(record, "answer").get("ask_id")) != num(askPart.get("id"))) {
                return BackendServer.fail("回答不存在");
            }
            if (num(askPart.get("answer_id")) > 0) {
                return BackendServer.fail("问题已采纳");
            }
            Map<String, Object> coin = Users.part(Users.byUid(uidOf(record)), "coin");
            coin.put("coins", String.valueOf(num(coin.get("coins")) + num(askPart.get("coins"))));
            Users.part(record, "answer").put("accept", 1);
            askPart.put("answer_id", Users.part(record, "answer").get("id"));
            askPart.put("accept_time", System.currentTimeMillis() / 1000);
            Map<String, Object> reply = new HashMap<String, Object>(ask);
            reply.put("userDetail", publicDetail(me));
            return BackendServer.ok(reply);
        }
    }

    /** Stores a user's report of an ask (item type 1) or an answer (item type 2). */
    static Object report(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        int type = request.getInt("item_type", 0);
        int id = request.getInt("item_id", 0);
        if (me == null) {
            return BackendServer.fail("请先登录");
        }
        if (type == 1 ? askById(id) == null : type != 2 || answerById(id) == null) {
            return BackendServer.fail("举报对象不存在");
        }
        Map<String, Object> report = new HashMap<String, Object>();
        report.put("item_type", type);
        report.put("item_id", id);
        report.put("uid", Users.uid(me));
        report.put("create_time", System.currentTimeMillis() / 1000);
        return BackendServer.ok(Db.insert("reports", report));
    }

    /**
     * The asks of the user UID (type 1) or the asks the user answered (type 2), newest first;
     * ACCEPT 1 keeps those adopted (for type 2: the user's answer adopted), 2 those not, 0 all.
     */
    static Object userAskList(BackendServer.Request request) {
        int uid = request.getInt(ParamKeys.UID, 0);
        boolean answered = request.getInt(ParamKeys.TYPE, 1) == 2;
        int accept = request.getInt(ParamKeys.ACCEPT, 0);
        List<Map<String, Object>> asks = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> ask : AskEndpoints.newestFirst(Db.table("asks"))) {
                boolean listed = !answered && uidOf(ask) == uid;
                boolean accepted = num(Users.part(ask, "ask").get("answer_id")) > 0;
                if (answered) {
                    accepted = false;
                    for (Map<String, Object> record : Db.table("answers")) {
                        Map<String, Object> answer = Users.part(record, "answer");
                        if (uidOf(record) == uid && num(answer.get("reply_ask_id")) == 0
                                && num(answer.get("ask_id")) == num(Users.part(ask, "ask").get("id"))) {
                            listed = true;
                            accepted |= num(answer.get("accept")) == 1;
                        }
                    }
                }
                if (listed && (accept == 0 || (accept == 1) == accepted)) {
                    asks.add(ask);
                }
            }
        }
        return BackendServer.ok(asks);
    }

    private static Map<String, Object> askById(int id) {
        return byId("asks", "ask", id);
    }

    private static Map<String, Object> answerById(int id) {
        return byId("answers", "answer", id);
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
