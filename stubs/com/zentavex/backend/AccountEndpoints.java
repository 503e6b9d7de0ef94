/*
 * Part of the stand-in backend server (not part of the app): logging in, registering (with the
 * SMS codes it "sends": kept in table "sms_codes" and printed instead of texted), guests, QQ
 * accounts and invitation codes (an invitation code is the inviter's uid). A registered account
 * keeps its grade and that grade's subjects.
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountEndpoints {

    /** The coins an accepted invitation code gives to each of the two users. */
    public static final int INVITATION_COINS = 5;

    /** The subjects (ids into AskEndpoints.KSUBJECTS) of grades 1 (primary), 2 (junior) and 3 (senior). */
    private static final int[][] GRADE_SUBJECTS = {{1, 2}, {1, 2, 3, 4, 5, 10}, {1, 2, 3, 4, 5, 6, 7, 8, 9}};

    private static final Random random = new Random();

    static void register() {
        BackendServer.register(ApiUrls.LOGIN, request -> {
            Map<String, Object> record = Users.byAccount(request.get("account"));
            if (record == null) {
                return BackendServer.fail("账号不存在");
            }
            if (!Users.checkPassword(record, request.get("password"))) {
                return BackendServer.fail("密码错误");
            }
            return BackendServer.ok(Users.renewToken(record));
        });
        BackendServer.register(ApiUrls.SEND_CODE, request -> {
            String phone = request.get("phone");
            String code = String.format("%04d", random.nextInt(10000));
            synchronized (Db.class) {
                Map<String, Object> sms = Db.find("sms_codes", "phone", phone);
                if (sms == null) {
                    sms = Db.insert("sms_codes", new HashMap<String, Object>());
                    sms.put("phone", phone);
                }
                sms.put("code", code);
            }
            System.out.println("SMS to " + phone + ": 【示例学习】您的验证码是" + code);
            return BackendServer.ok(null);
        });
        BackendServer.register(ApiUrls.REGISTER, AccountEndpoints::registerUser);
        BackendServer.register(ApiUrls.GUEST_LOGIN, request -> {
            Map<String, Object> record = Users.create(null, UUID.randomUUID().toString(), "游客");
            return BackendServer.ok(Users.part(record, "token"));
        });
        BackendServer.register(ApiUrls.TOKEN_LOGIN, request -> {
            Map<String, Object> record = Users.current(request);
            return record == null ? BackendServer.fail("登录已失效，请重新登录") : BackendServer.ok(record);
        });
        BackendServer.register(ApiUrls.THIRD_PARTY_REGISTER, request -> {
            String account = request.get("account");
            if (account == null || account.isEmpty()) {
                return BackendServer.fail("QQ登录失败");
            }
            Map<String, Object> record = Users.byAccount(account);
            if (record == null) {
                record = Users.create(account, UUID.randomUUID().toString(), request.get("nick"));
                Users.part(record, "user").put("avatar", request.get("avatar"));
                return BackendServer.ok(record);
            }
            return BackendServer.ok(Users.renewToken(record));
        });
        BackendServer.register(ApiUrls.SUBMIT_INVITATION, request -> {
            Map<String, Object> user = Users.byUid(request.get("uid"));
            Map<String, Object> inviter = Users.byUid(request.get("invitation_code"));
            if (user == null || inviter == null || inviter == user) {
                return BackendServer.fail("邀请码无效");
            }
            synchronized (Db.class) {
                if (user.containsKey("invitedBy")) {
                    return BackendServer.fail("已经填写过邀请码");
                }
                user.put("invitedBy", Users.uid(inviter));
                addCoins(inviter);
                return BackendServer.ok(addCoins(user));
            }
        });
    }

    /** A new account for the phone, or a guest's account (uid sent) taken over. */
    private static Object registerUser(BackendServer.Request request) {
        String phone = request.get("mobile");
        String password = request.get("password");
        synchronized (Db.class) {
            if (phone == null || phone.isEmpty() || Users.byAccount(phone) != null) {
                return BackendServer.fail("该手机号已注册");
            }
            Map<String, Object> sms = Db.find("sms_codes", "phone", phone);
            if (sms == null || !sms.get("code").equals(request.get("code"))) {
                return BackendServer.fail("验证码错误");
            }
            Db.table("sms_codes").remove(sms);
            Map<String, Object> record = Users.byUid(request.get("uid"));
            if (record != null && Users.part(record, "user").get("mobile") == null) {
                Users.part(record, "user").put("mobile", phone);
                Users.part(record, "user").put("nick", phone);
                Users.setPassword(record, password);
            } else {
                record = Users.create(phone, password, phone);
            }
            Users.part(record, "user").put("userType", request.getInt("user_type", 2));
            int gradeId = request.getInt("grade_id", 1);
            Map<String, Object> grade = new HashMap<String, Object>();
            grade.put("id", gradeId);
            record.put("grade", grade);
            List<Object> subjects = new ArrayList<Object>();
            if (gradeId >= 1 && gradeId <= GRADE_SUBJECTS.length) {
                for (int id : GRADE_SUBJECTS[gradeId - 1]) {
                    subjects.add(Map.of("id", id, "name", AskEndpoints.KSUBJECTS[id - 1]));
                }
            }
            record.put("subjectArray", subjects);
            return BackendServer.ok(record);
        }
    }

    /** Credits the invitation reward; returns the user's coin part. */
    private static Map<String, Object> addCoins(Map<String, Object> record) {
        Map<String, Object> coin = Users.part(record, "coin");
        coin.put("coins", new BigDecimal((String) coin.get("coins")).add(BigDecimal.valueOf(INVITATION_COINS)).toPlainString());
        return coin;
    }
}
