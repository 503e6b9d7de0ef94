/*
 * Part of the stand-in backend server (not part of the app): the asks. Each stored ask is a record
 * shaped as the app's AskDetail (ask, userDetail, kGrade, kSubject, askPic). Also the invitations
 * to answer an ask, a student's statistics over the stored asks and answers (table "answers",
 * records shaped as the app's AnswerDetail), the coin recharge orders, the rules page and the coins
 * explanation page.
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.Constants;
import com.zentavex.study.ParamKeys;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AskEndpoints {

    /** The list type the app sends for "all asks". */
    static final String TYPE_ALL = "4";

    /** School years and subjects by id (position + 1), as the app's kgrade_array and subject_all. */
    static final String[] KGRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三",
            "高一", "高二", "高三"};
    static final String[] KSUBJECTS = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理", "科学"};

    /** The statistics count seven periods: days, weeks or months up to today. */
    private static final int PERIODS = 7;

    private static final String ASK_RULE_PAGE = "<html><body><h3>提问规则</h3><p>每个提问需选择年级和学科，"
            + "写下问题或拍一张题目的照片。悬赏的金币在提问时从余额扣除，余额不足时请先充值。</p></body></html>";
    private static final String COINS_EXPOSITORY_PAGE = "<html><body><h3>币使用说明</h3><p>提问、回答、回答被采纳都能获得币，"
            + "币可以用来悬赏提问。币不够用时可以充值，1元可充值10币。</p></body></html>";

    static void register() {
        BackendServer.register(ApiUrls.ASK_LIST, request -> {
            if (!TYPE_ALL.equals(request.get("type"))) {
                return BackendServer.fail("unknown list type " + request.get("type"));
            }
            return BackendServer.ok(newestFirst(Db.table("asks")));
        });
        BackendServer.register(ApiUrls.ASK, AskEndpoints::ask);
        BackendServer.register(ApiUrls.INVITE_CANDIDATES, AskEndpoints::inviteCandidates);
        BackendServer.register(ApiUrls.SEND_INVITE, AskEndpoints::sendInvite);
        BackendServer.register(ApiUrls.STUDENT_STAT, AskEndpoints::studentStat);
        BackendServer.register(ApiUrls.RECHARGE_ORDER, AskEndpoints::rechargeOrder);
        BackendServer.register(ApiUrls.RECHARGE_CONFIRM, AskEndpoints::rechargeConfirm);
        BackendServer.register(AppConstants.ASK_RULE_URL, request -> ASK_RULE_PAGE);
        BackendServer.register(AppConstants.COINS_EXPOSITORY_URL, request -> COINS_EXPOSITORY_PAGE);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> asks) {
        synchronized (Db.class) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(asks);
            java.util.Collections.reverse(list);
            return list;
        }
    }

    /** Stores the ask of the token's user and takes its reward from the user's coins. */
    static Object ask(BackendServer.Request request) {
        Map<String, Object> asker = Users.current(request);
        if (asker == null) {
            return BackendServer.fail("请先登录");
        }
        int kgrade = request.getInt(ParamKeys.KGRADE_ID, 0);
        int ksubject = request.getInt(ParamKeys.KSUBJECT_ID, 0);
        if (kgrade < 1 || kgrade > KGRADES.length || ksubject < 1 || ksubject > KSUBJECTS.length) {
            return BackendServer.fail("请选择年级和学科");
        }
        String content = request.get(ParamKeys.CONTENT);
        byte[] image = request.files.get(ParamKeys.IMAGE);
        if ((content == null || content.trim().isEmpty()) && image == null) {
            return BackendServer.fail("提问内容不能为空");
        }
        int coins = request.getInt(ParamKeys.COINS, 0);
        String url = image == null ? "" : Files.save(image, ".jpg");
        synchronized (Db.class) {
            Map<String, Object> coin = Users.part(asker, "coin");
            int balance = (int) Double.parseDouble(String.valueOf(coin.get("coins")));
            if (coins < 0 || coins > balance) {
                return BackendServer.fail("金币不足");
            }
            coin.put("coins", String.valueOf(balance - coins));
            Map<String, Object> ask = new HashMap<String, Object>();
            ask.put("id", Db.nextId("asks"));
            ask.put("title", content == null ? "" : content);
            ask.put("coins", String.valueOf(coins));
            ask.put("create_time", System.currentTimeMillis() / 1000);
            ask.put("answer_id", 0);
            ask.put("answer_num", 0);
            ask.put("province", request.get(Constants.PROVINCE));
            ask.put("city", request.get(Constants.CITY));
            Map<String, Object> askPic = new HashMap<String, Object>();
            askPic.put("small_url", url);
            askPic.put("url", url);
            Map<String, Object> record = new HashMap<String, Object>();
            record.put("ask", ask);
            record.put("userDetail", publicDetail(asker));
            record.put("kGrade", named(kgrade, KGRADES));
            record.put("kSubject", named(ksubject, KSUBJECTS));
            record.put("askPic", askPic);
            return BackendServer.ok(Db.insert("asks", record));
        }
    }

    /** The other users, in the province, city and grade sent when those are known. */
    public static Object inviteCandidates(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        String province = request.get(Constants.PROVINCE);
        String city = request.get(Constants.CITY);
        int grade = request.getInt(Constants.GRADE_ID, 0);
        List<Map<String, Object>> candidates = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table("users")) {
                Map<String, Object> user = Users.part(record, "user");
                Map<String, Object> userGrade = Users.part(record, "grade");
                if (record == me || (province != null && !province.equals(user.get("province")))
                        || (city != null && !city.equals(user.get("city")))
                        || (grade > 0 && userGrade != null && !String.valueOf(grade).equals(String.valueOf(userGrade.get("id"))))) {
                    continue;
                }
                candidates.add(publicDetail(record));
            }
        }
        return BackendServer.ok(candidates);
    }

    /** Stores an invitation to answer the asker's ask for each user named. */
    static Object sendInvite(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        Map<String, Object> ask = askById(request.getInt(Constants.ASK_ID, 0));
        if (me == null || ask == null || uidOf(ask) != Users.uid(me)) {
            return BackendServer.fail("只能邀请别人回答自己的提问");
        }
        String uids = request.get(Constants.UIDS);
        for (String uid : uids == null ? new String[0] : uids.split(",")) {
            if (Users.byUid(uid.trim()) != null) {
                Map<String, Object> invitation = new HashMap<String, Object>();
                invitation.put("ask_id", Users.part(ask, "ask").get("id"));
                invitation.put("from_uid", Users.uid(me));
                invitation.put("to_uid", Integer.parseInt(uid.trim()));
                invitation.put("create_time", System.currentTimeMillis() / 1000);
                Db.insert("invitations", invitation);
            }
        }
        Map<String, Object> status = new HashMap<String, Object>();
        status.put("status", 1);
        return BackendServer.ok(status);
    }

    /**
     * The user's asks (type 1) or answers (type 2) counted in each of the last seven days
     * (order 1), weeks (order 2, each ending on the same weekday as today) or months (order 3),
     * oldest first.
     */
    static Object studentStat(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        if (me == null) {
            return BackendServer.fail("请先登录");
        }
        boolean answers = request.getInt(ParamKeys.TYPE, 1) == 2;
        int order = request.getInt(Constants.ORDER, 1);
        List<Long> times = new ArrayList<Long>();
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table(answers ? "answers" : "asks")) {
                if (uidOf(record) == Users.uid(me)) {
                    times.add(((Number) Users.part(record, answers ? "answer" : "ask").get("create_time")).longValue());
                }
            }
        }
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> stats = new ArrayList<Map<String, Object>>();
        for (int i = PERIODS - 1; i >= 0; i--) {
            LocalDate start;
            LocalDate end;
            String label;
            if (order == 2) {
                end = today.minusWeeks(i).plusDays(1);
                start = end.minusWeeks(1);
                label = start.getMonthValue() + "-" + start.getDayOfMonth();
            } else if (order == 3) {
                start = today.withDayOfMonth(1).minusMonths(i);
                end = start.plusMonths(1);
                label = start.getMonthValue() + "月";
            } else {
                start = today.minusDays(i);
                end = start.plusDays(1);
                label = start.getMonthValue() + "-" + start.getDayOfMonth();
            }
            long from = start.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long to = end.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            int num = 0;
            for (long time : times) {
                if (time >= from && time < to) {
                    num++;
                }
            }
            Map<String, Object> stat = new HashMap<String, Object>();
            stat.put("label", label);
            stat.put("num", num);
            stats.add(stat);
        }
        return BackendServer.ok(stats);
    }

    /** Prepares an unpaid order for a coin package; WeChat pays it by its prepay id. */
    static Object rechargeOrder(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        int coins = request.getInt(ParamKeys.COINS, 0);
        if (me == null || coins <= 0) {
            return BackendServer.fail("无法创建订单");
        }
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("id", Db.nextId("recharges"));
        order.put("uid", Users.uid(me));
        order.put("coins", String.valueOf(coins));
        // The prepay id is made here from "wx" and a random UUID with its dashes removed; in
        // WeChat Pay, a prepay id comes back from WeChat's unified-order call, and no such call is
        // made here.
        order.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
        order.put("paid", false);
        return BackendServer.ok(Db.insert("recharges", order));
    }

    /**
     * The app reports that WeChat paid its order (no WeChat server can tell this stand-in): the
     * order's coins are added once; the reply is the user's coin record.
     */
    static Object rechargeConfirm(BackendServer.Request request) {
        Map<String, Object> me = Users.current(request);
        Map<String, Object> order = Db.find("recharges", "id", request.getInt(ParamKeys.ORDER_ID, 0));
        if (me == null || order == null || !order.get("uid").equals(Users.uid(me))) {
            return BackendServer.fail("订单不存在");
        }
        synchronized (Db.class) {
            Map<String, Object> coin = Users.part(me, "coin");
            if (!(Boolean) order.get("paid")) {
                order.put("paid", true);
                int balance = (int) Double.parseDouble(String.valueOf(coin.get("coins")));
                coin.put("coins", String.valueOf(balance + Integer.parseInt((String) order.get("coins"))));
            }
            return BackendServer.ok(coin);
        }
    }

    /** A user's record without the token. */
    private static Map<String, Object> publicDetail(Map<String, Object> record) {
        Map<String, Object> detail = new HashMap<String, Object>(record);
        detail.remove("token");
        return detail;
    }

    private static Map<String, Object> named(int id, String[] names) {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("id", id);
        item.put("text", names[id - 1]);
        return item;
    }

    private static Map<String, Object> askById(int id) {
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table("asks")) {
                if (String.valueOf(id).equals(String.valueOf(Users.part(record, "ask").get("id")))) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The uid of the user of an ask or answer record. */
    private static int uidOf(Map<String, Object> record) {
        Map<String, Object> detail = Users.part(record, "userDetail");
        Map<String, Object> user = detail == null ? null : Users.part(detail, "user");
        return user == null ? 0 : ((Number) user.get("uid")).intValue();
    }
}
