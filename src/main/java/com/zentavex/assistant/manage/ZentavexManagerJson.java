/*
 * Every parse method funnels into read, which passes the text and a TypeReference to fastjson and
 * normalises the outcome. parseAvatar and deleteAsk simply delegate to parse.
 */
package com.zentavex.assistant.manage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.iaskuprimarymath.R;
import com.zentavex.study.model.User;

/**
 * Reads the older API's replies, {"status":0,"msg":"","data":...}, into ReturnData. A missing or
 * unreadable reply (a failed call) gives status -1 with a network message; never null.
 */
public class ZentavexManagerJson {

    public static ReturnData<User> parseLogin(String json) {
        return read(json, new TypeReference<ReturnData<User>>() {
        });
    }

    public static ReturnData<String> parse(String json) {
        return read(json, new TypeReference<ReturnData<String>>() {
        });
    }

    /** data is the path of the new avatar. */
    public static ReturnData<String> parseAvatar(String json) {
        return parse(json);
    }

    public static ReturnData<Integer> parseInt(String json) {
        return read(json, new TypeReference<ReturnData<Integer>>() {
        });
    }

    /** The reply of a delete (an ask, answer, share or comment): data is non-null when done. */
    public static ReturnData<String> deleteAsk(String json) {
        return parse(json);
    }

    static <T> ReturnData<T> read(String json, TypeReference<ReturnData<T>> type) {
        ReturnData<T> data = null;
        try {
            // Malformed JSON throws a runtime exception, which is caught here so it ends in the
            // same fallback as a null result.
            data = JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null) {
            // Status -1 marks the failure, and msg takes the localized network-failure string so
            // callers can show it directly.
            data = new ReturnData<T>(-1);
            data.msg = BaseApplication.getContext().getString(R.string.assistant_net_fail);
        } else if (data.msg == null) {
            // A reply without msg gets "", so the msg of anything read returns is never null.
            data.msg = "";
        }
        return data;
    }
}
