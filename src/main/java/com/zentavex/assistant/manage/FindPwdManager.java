/*
 * Runs two blocking calls for password recovery. findUser posts the login name and parses a User;
 * resetNewPwdByUID posts the uid and the new password and parses a message. Both go through
 * HttpHelper without headers and return a ReturnData with status -1 on failure, never null.
 */
package com.zentavex.assistant.manage;

import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.User;

import java.util.HashMap;
import java.util.Map;

/** Finding a forgotten password's account, and setting its new password. */
public class FindPwdManager {

    private static FindPwdManager mInstance;

    public static FindPwdManager getInstance() {
        if (mInstance == null) {
            mInstance = new FindPwdManager();
        }
        return mInstance;
    }

    /** The account of a login name: its uid and mobile. */
    public ReturnData<User> findUser(String loginname) {
        Map<String, String> map = new HashMap<>();
        map.put("loginname", loginname);
        return ZentavexManagerJson.parseLogin(HttpHelper.sendPost("https://api.learning.example//api/find_user", map, null));
    }

    /** On success msg tells that the password was changed. */
    public ReturnData<String> resetNewPwdByUID(int uid, String newPwd) {
        Map<String, String> map = new HashMap<>();
        // The uid is sent as decimal text; the password is sent as given and form-encoded by
        // HttpHelper.
        map.put("uid", String.valueOf(uid));
        map.put("password", newPwd);
        return ZentavexManagerJson.parse(HttpHelper.sendPost("https://api.learning.example//api/reset_password", map, null));
    }
}
