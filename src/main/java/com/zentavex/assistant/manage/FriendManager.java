/*
 * Runs three blocking calls about friends. personInfo uploads coordinates and an address and
 * parses an integer flag; friendDetail fetches a user by uid; addFriend posts a uid. Each builds a
 * form map, posts it through HttpHelper with any stored session cookie, and parses the reply into
 * a never-null ReturnData.
 */
package com.zentavex.assistant.manage;

import com.zentavex.assistant.view.ReturnData;
import com.zentavex.study.model.User;

import java.util.HashMap;
import java.util.Map;

/** The logged-in user's place among friends: uploads where the user is. */
public class FriendManager {

    private static FriendManager mInstance;

    public static FriendManager getInstance() {
        if (mInstance == null) {
            mInstance = new FriendManager();
        }
        return mInstance;
    }

    /** @param address "province,city,district,street,number"; data 1 = first location, 0 = updated */
    public ReturnData<Integer> personInfo(String lat, String lng, String address) {
        Map<String, String> map = new HashMap<>();
        // Coordinates are passed as strings exactly as given; a null value is left out of the body
        // by HttpHelper rather than sent.
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("address", address);
        return ZentavexManagerJson.parseInt(HttpHelper.sendPost("https://api.learning.example//api/person_info", map, null));
    }

    /** A user's profile. */
    public ReturnData<User> friendDetail(int uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        return ZentavexManagerJson.parseLogin(HttpHelper.sendPost("https://api.learning.example//api/friend_detail", map, null));
    }

    /** Makes the user a friend of the session's user. */
    public ReturnData<String> addFriend(int uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(uid));
        return ZentavexManagerJson.parse(HttpHelper.sendPost("https://api.learning.example//api/friend_add", map, null));
    }
}
