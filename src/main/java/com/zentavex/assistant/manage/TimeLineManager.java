/*
 * Loads friend and personal timelines, new-message lists and unread counts, and posts comments
 * through blocking HTTP calls whose replies ZentavexManagerJson parses. Both timeline methods keep
 * the first page of a successful, non-empty reply in an ACache, keyed by user id. Page 0 is the
 * caller's way to ask for that cached copy. The cache is opened once, when the lazily created
 * instance is first built, so the application context must exist by then.
 */
package com.zentavex.assistant.manage;

import com.zalmeto.cache.ACache;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.view.CircleBase;
import com.zentavex.assistant.view.CircleNewMessage;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.assistant.view.TimeLine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLineManager {

    public static TimeLineManager instance;
    /**
     * Created together with the instance and shared by both timeline methods.
     */
    private ACache mCache = ACache.get(BaseApplication.getApplication().getApplicationContext());

    public static TimeLineManager getInstance() {
        if (instance == null) {
            instance = new TimeLineManager();
        }
        return instance;
    }

    public ReturnData<List<TimeLine>> getTimeLine(int page) {
        // The key uses the logged-in user's uid, so each account reads only its own cached
        // timeline.
        int id = BaseApplication.getApplication().getLoginUser().getUid();
        List<TimeLine> list = new ArrayList<>();
        ReturnData<List<TimeLine>> data;
        // Page 0 reads the cached first page only
        if (page == 0) {
            data = new ReturnData<>();
            list = (List<TimeLine>) mCache.getAsObject("timeline" + id);
            // Status is set to 0 even when nothing is cached, so a cache miss returns success with
            // no data, and no request is sent.
            data.status = 0;
            if (list != null) {
                data.setData(list);
            }
        } else {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", String.valueOf(page));
            String str = HttpHelper.sendPost(
                    "https://api.learning.example//api/friend_info_lists", paramsMap,
                    null);
            data = ZentavexManagerJson.parseTimeLine(str);
            // A page is cached only when its status is 0 and it has items, and only for page 1,
            // the page that page 0 reads back.
            if (data.status == 0) {
                if (data.getData() != null && data.getData().size() > 0) {
                    if (page == 1) {
                        mCache.put("timeline" + id, (Serializable) data.getData());
                    }
                }
            }
        }
        return data;
    }

    public ReturnData<Integer> getInfoNum() {
        Map<String, String> paramsMap = new HashMap<>();
        // An empty parameter map is posted here, where the check-in calls pass null.
        String str = HttpHelper.sendPost("https://api.learning.example//api/info_num", paramsMap, null);
        return ZentavexManagerJson.parseInt(str);
    }

    public ReturnData<List<CircleBase>> getPersonTimeLine(int uid, int page) {
        List<CircleBase> list = new ArrayList<>();
        ReturnData<List<CircleBase>> data;
        // Page 0 tries the cache first and falls back to the network
        if (page == 0) {
            data = new ReturnData<>();
            // The key is built from the uid argument, for example uid 42 gives
            // "persontimeline_42".
            list = (List<CircleBase>) mCache.getAsObject("persontimeline_" + uid);
            data.status = 0;
            if (list != null) {
                data.setData(list);
                return data;
            }
        }
        // On a cache miss for page 0 the request goes out with page "0", and that reply is never
        // cached because only page 1 is stored.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("uid", String.valueOf(uid));
        String str = HttpHelper.sendPost("https://api.learning.example//api/my_info_lists", paramsMap, null);
        data = ZentavexManagerJson.parsePersonTimeLine(str);
        if (data.status == 0) {
            if (data.getData() != null && data.getData().size() > 0) {
                if (page == 1) {
                    mCache.put("persontimeline_" + uid, (Serializable) data.getData());
                }
            }
        }
        return data;
    }

    public ReturnData<List<CircleNewMessage>> getNewMessages(int page, int pageSize, int m) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", "" + page);
        paramsMap.put("size", "" + pageSize);
        // m is passed through unchanged as given by the caller.
        paramsMap.put("m", "" + m);
        String str = HttpHelper.sendPost("https://api.learning.example//api/new_message_lists", paramsMap, null);
        return ZentavexManagerJson.parseCircleNewMessage(str);
    }

    public ReturnData<Integer> sendComment(int id, String content, int uid, int type) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        String url;
        // Types 1 and 2 send the id as ask_id to the answer-save endpoint; any other type,
        // including 0, posts a share comment the same way ShareManager.sendComment does.
        if (type == 1 || type == 2) {
            paramsMap.put("ask_id", "" + id);
            url = "https://api.learning.example//api/ask_answer_save";
        } else {
            paramsMap.put("share_id", "" + id);
            url = "https://api.learning.example//api/share_comment";
        }
        paramsMap.put("content", content);
        paramsMap.put("uid", "" + uid);
        String str = HttpHelper.sendPost(url, paramsMap, null);
        return ZentavexManagerJson.sendComment(str);
    }

}
