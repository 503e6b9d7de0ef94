/*
 * Part of the stand-in backend server (not part of the app): the accounts. Each user is a record
 * of table "users" shaped as the app's UserDetail (user, token, grade, subjectArray, vip, coin);
 * passwords (MD5 of the text the app sends) are kept apart, in "passwords", so replies never carry
 * them. A request names its user by the token the app sends with every call.
 */
package com.zentavex.backend;

import com.tools.util.MD5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Users {

    /** The coins a new account starts with. */
    public static final int NEW_USER_COINS = 20;
    /** How long a token lasts, in seconds. */
    private static final long TOKEN_LIFETIME = 30L * 24 * 3600;

    /** Creates an account (grade and subjects not chosen yet) with a fresh token; returns its record. */
    public static Map<String, Object> create(String account, String password, String nick) {
        synchronized (Db.class) {
            int uid = Db.nextId("users");
            Map<String, Object> user = new HashMap<String, Object>();
            user.put("uid", uid);
            user.put("nick", nick);
            user.put("avatar", "");
            user.put("userType", 2);
            user.put("mobile", account);
            Map<String, Object> vip = new HashMap<String, Object>();
            vip.put("status", 0);
            Map<String, Object> coin = new HashMap<String, Object>();
            coin.put("coins", String.valueOf(NEW_USER_COINS));
            Map<String, Object> record = new HashMap<String, Object>();
            record.put("user", user);
            record.put("vip", vip);
            record.put("coin", coin);
            record.put("subjectArray", new ArrayList<Object>());
            record.put("token", newToken());
            Db.insert("users", record);
            Map<String, Object> secret = new HashMap<String, Object>();
            secret.put("uid", uid);
            secret.put("password", MD5.getMD5Code(password));
            Db.insert("passwords", secret);
            return record;
        }
    }

    /** Gives the account a fresh token (a new login); returns its record. */
    public static Map<String, Object> renewToken(Map<String, Object> record) {
        synchronized (Db.class) {
            record.put("token", newToken());
            return record;
        }
    }

    public static boolean checkPassword(Map<String, Object> record, String password) {
        Map<String, Object> secret = Db.find("passwords", "uid", uid(record));
        return secret != null && secret.get("password").equals(MD5.getMD5Code(password));
    }

    public static void setPassword(Map<String, Object> record, String password) {
        synchronized (Db.class) {
            Db.find("passwords", "uid", uid(record)).put("password", MD5.getMD5Code(password));
        }
    }

    /** The user whose token the request carries, or null. */
    public static Map<String, Object> current(BackendServer.Request request) {
        String token = request.get("token");
        if (token == null) {
            return null;
        }
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table("users")) {
                if (token.equals(part(record, "token").get("token"))) {
                    return record;
                }
            }
        }
        return null;
    }

    public static Map<String, Object> byUid(Object uid) {
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table("users")) {
                if (String.valueOf(uid(record)).equals(String.valueOf(uid))) {
                    return record;
                }
            }
        }
        return null;
    }

    /** The user whose account (phone or e-mail) is given, or null. */
    public static Map<String, Object> byAccount(String account) {
        synchronized (Db.class) {
            for (Map<String, Object> record : Db.table("users")) {
                if (account != null && account.equals(part(record, "user").get("mobile"))) {
                    return record;
                }
            }
        }
        return null;
    }

    public static int uid(Map<String, Object> record) {
        return (Integer) part(record, "user").get("uid");
    }

    /** A part of a record ("user", "token", "coin", ...). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> part(Map<String, Object> record, String name) {
        return (Map<String, Object>) record.get(name);
    }

    private static Map<String, Object> newToken() {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> token = new HashMap<String, Object>();
        token.put("token", UUID.randomUUID().toString());
        token.put("over_time", now + TOKEN_LIFETIME);
        token.put("refresh_token", UUID.randomUUID().toString());
        token.put("refresh_time", now + 2 * TOKEN_LIFETIME);
        return token;
    }
}
