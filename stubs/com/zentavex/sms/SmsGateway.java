/*
 * Stand-in for the SMS gateway (the operator's template-SMS HTTP API that the older version sends
 * its verification codes through; not reachable here). It takes a text for a mainland mobile
 * number, records it as sent and answers as the gateway does: {"res_code":"0","identifier":...}, or
 * for a number it cannot deliver to another res_code with res_message. lastMessageTo reads what was
 * sent to a number (what the phone would show).
 */
package com.zentavex.sms;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SmsGateway {

    private static final Map<String, String> lastSent = new ConcurrentHashMap<String, String>();

    /** @return the gateway's JSON reply */
    public static String send(String phone, String text) {
        JSONObject reply = new JSONObject();
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            reply.put("res_code", "110");
            reply.put("res_message", "invalid mobile number");
        } else {
            lastSent.put(phone, text);
            reply.put("res_code", "0");
            reply.put("identifier", UUID.randomUUID().toString());
        }
        return reply.toJSONString();
    }

    /** The last text sent to the number, or null. */
    public static String lastMessageTo(String phone) {
        return lastSent.get(phone);
    }
}
