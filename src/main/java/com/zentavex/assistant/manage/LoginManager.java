/*
 * Wraps the account requests (login, sigin and avatar upload) as blocking HTTP posts whose JSON
 * replies are turned into ReturnData objects by ZentavexManagerJson. A login that yields user data
 * also writes the token, uid, name and login flag into the BaseApplication, so the rest of the app
 * sees the account. The instance is created lazily on the first getInstance call and then reused.
 */
package com.zentavex.assistant.manage;

import com.alibaba.fastjson.JSON;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.login.LoginCallback;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.User;

import java.io.File;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class LoginManager {

    private static LoginManager mInstance;

    public static LoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new LoginManager();
        }
        return mInstance;
    }

    public ReturnData<User> login(String username, String passwd) {
        Map<String, String> map = new HashMap<>();
        map.put("loginname", username);
        map.put("password", passwd);
        String res = HttpHelper.sendPost("https://api.learning.example//api/check_user_login", map, null, true);
        ReturnData<User> result = ZentavexManagerJson.parseLogin(res);
        // A null result or a result without user data leaves the application state untouched, and
        // the result is returned as is, possibly null.
        if (result != null) {
            if (result.getData() != null) {
                // Overwrites the user's real name with the login name that was typed.
                result.getData().setRealName(username);
                // Also the main program's login of the account: its token, uid, name and login flag.
                BaseApplication app = BaseApplication.getApplication();
                // The token is not part of the parsed User, so it is read again from the raw
                // reply's "data" object.
                app.setToken(JSON.parseObject(res).getJSONObject("data").getObject("token", Token.class));
                app.setShareValues(AppConstants.UID, result.getData().getUid());
                app.setShareValues(AppConstants.USERNAME, username);
                LoginCallback.markLoggedIn(app);
            }
        }
        return result;
    }

    public ReturnData<String> sigin(String username, String passwd, String version) {
        Map<String, String> map = new HashMap<>();
        map.put("loginname", username);
        map.put("password", passwd);
        map.put("device", "1");
        map.put("version", version);
        // The trailing true is passed only here and in login, not by the other posts.
        String res = HttpHelper.sendPost("https://api.learning.example//api/register", map, null, true);
        return ZentavexManagerJson.parse(res);
    }

    public ReturnData<String> updateAvatar(File file) {
        // An IdentityHashMap compares keys by identity, not by equals, so the same field name
        // could hold several files; here it holds only one.
        IdentityHashMap<String, File> map = new IdentityHashMap<>();
        map.put("avatar", file);
        String str = HttpHelper.sendPostWithFile("https://api.learning.example//api/upload_avatar", null, null, map);
        return ZentavexManagerJson.parseAvatar(str);
    }

}
