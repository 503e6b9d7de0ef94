package com.zentavex.assistant.manage;

import com.zentavex.assistant.view.ReturnData;

import java.util.HashMap;
import java.util.Map;

/** The older API's data calls (blocking: run them in a task). */
public class DataManager {

    private static DataManager mDataManager;

    public static DataManager getInstance() {
        if (mDataManager == null) {
            mDataManager = new DataManager();
        }
        return mDataManager;
    }

    /** Changes one field (nick, email or mobile) of the logged-in user on the server. */
    public ReturnData<String> updateUser(String type, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(type, value);
        String res = HttpHelper.sendPost("http://api.learning.example//api/update_user", map, null);
        return ZentavexManagerJson.parse(res);
    }
}
