package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK: one push message, read from a JSON object with the string
 * fields "title", "ticker", "text", "after_open" (e.g. "go_activity") and "activity", and the
 * object "extra" of string values. A missing field is null.
 */
public class UMessage {

    public String title;
    public String ticker;
    public String text;
    public String after_open;
    public String activity;
    public Map<String, String> extra;

    public UMessage(JSONObject json) {
        title = json.optString("title", null);
        ticker = json.optString("ticker", null);
        text = json.optString("text", null);
        after_open = json.optString("after_open", null);
        activity = json.optString("activity", null);
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extraJson.optString(key));
            }
        }
    }
}
