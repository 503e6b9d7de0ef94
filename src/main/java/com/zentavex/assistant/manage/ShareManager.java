/*
 * Builds the share-circle requests (list, detail, comments, posting, praise, deletion and
 * check-in) as blocking HTTP posts whose replies ZentavexManagerJson turns into ReturnData
 * objects. Only the share list goes through LocalDataManager: its first page is stored per grade
 * and subject, and a cached read can answer before any request is sent. The grade and subject
 * pickers are built from string arrays, and each entry's id is its array index. Those ids are the
 * values sendShare later posts as grade and theme.
 */
package com.zentavex.assistant.manage;

import android.content.Context;

import com.tools.util.BitmapUtil;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.assistant.view.CircleShare;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.assistant.view.ShareComment;
import com.zentavex.assistant.view.SimpleView;
import com.zentavex.iaskuprimarymath.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManager {

    public static ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public ReturnData<List<CircleShare>> getShareList(int grade, int subject, int page, boolean cached) {
        // The key covers grade and subject but not the page; for example grade 3, subject 2 hashes
        // the string "share3_2".
        int hashCode = ("share" + grade + "_" + subject).hashCode();
        // With cached set, any stored list is returned with status 0 whatever page was asked for,
        // and no request is sent; a cache miss falls through to the network.
        if (cached) {
            LocalDataManager local = LocalDataManager.getInstance(BaseApplication.getApplication());
            List<CircleShare> list = (List<CircleShare>) local.getDataFromFile(hashCode);
            if (list != null) {
                ReturnData<List<CircleShare>> data = new ReturnData<List<CircleShare>>(0);
                data.setData(list);
                return data;
            }
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("grade", "" + grade);
        paramsMap.put("theme", "" + subject);
        // Pages are fixed at 10 items each.
        paramsMap.put("size", "" + 10);
        paramsMap.put("page", String.valueOf(page));
        String str = HttpHelper.sendPost("https://api.learning.example//api/share_list", paramsMap, null);
        ReturnData<List<CircleShare>> data = ZentavexManagerJson.parseShareList(str);
        // Only the first page is cached locally
        if (page == 1) {
            // An empty or missing list never replaces what is already cached.
            if (data.getData() != null && data.getData().size() > 0) {
                LocalDataManager local = LocalDataManager.getInstance(BaseApplication.getApplication());
                local.saveData2File(hashCode, data.getData());
            }
        }
        return data;
    }

    public ReturnData<List<ShareComment>> getShareCommentList(int shareId, int page) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("share_id", "" + shareId);
        paramsMap.put("size", "" + 10);
        paramsMap.put("page", String.valueOf(page));
        String str = HttpHelper.sendPost("https://api.learning.example//api/share_comment_lists", paramsMap, null);
        return ZentavexManagerJson.parseCommentList(str);
    }

    public ReturnData<CircleShare> getShareDetail(int shareId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", "" + shareId);
        String str = HttpHelper.sendPost("https://api.learning.example//api/share_view", paramsMap, null);
        return ZentavexManagerJson.parseShareDetail(str);
    }

    /**
     * Ids follow array order from 0, so the first grade string gets id 0.
     */
    public static List<SimpleView> getGradeList(Context ctx) {
        List<SimpleView> list = new ArrayList<SimpleView>();
        String[] grades = ctx.getResources().getStringArray(
                R.array.share_grade_array);
        for (int i = 0; i < grades.length; i++) {
            list.add(new SimpleView(i, grades[i]));
        }
        return list;
    }

    /**
     * Built the same way as the grade list, from the subject array.
     */
    public static List<SimpleView> getSubjectList(Context ctx) {
        List<SimpleView> list = new ArrayList<SimpleView>();
        String[] subjects = ctx.getResources().getStringArray(
                R.array.share_subject_array);
        for (int i = 0; i < subjects.length; i++) {
            list.add(new SimpleView(i, subjects[i]));
        }
        return list;
    }

    /**
     * Posts one comment on a share; the uid is sent along with the share id and text.
     */
    public ReturnData<Integer> sendComment(int id, String content, int uid) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("share_id", String.valueOf(id));
        paramsMap.put("content", content);
        paramsMap.put("uid", String.valueOf(uid));
        String url = "https://api.learning.example//api/share_comment";
        String str = HttpHelper.sendPost(url, paramsMap, null);
        return ZentavexManagerJson.sendComment(str);
    }

    public ReturnData<String> sendShare(CircleShare share) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("grade", "" + share.getGrade().id);
        paramsMap.put("theme", "" + share.getSubject().id);
        paramsMap.put("position", share.getPublishAddress());
        paramsMap.put("content", share.getContent());
        paramsMap.put("title", share.getTitle());
        // An id of 0 leaves share_id out of the request entirely.
        if (share.getId() != 0) {
            paramsMap.put("share_id", "" + share.getId());
        }
        List<File> list = new ArrayList<>();
        String[] pic = share.getPicBig();
        if (pic != null && pic.length > 0) {
            // Null paths are skipped, but the index i still names each file, so paths {a, null, b}
            // give the suffixes "0" and "2".
            for (int i = 0; i < pic.length; i++) {
                if (pic[i] != null) {
                    File file = BitmapUtil.checkFile(
                            BaseApplication.getApplication(), new File(pic[i]), "" + i);
                    list.add(file);
                }
            }
        }
        // Every picture is sent under the same field name "share_pic[]".
        String str = HttpHelper.sendPostWithFile(
                "https://api.learning.example//api/share_save", paramsMap, null, list,
                "share_pic[]");
        return ZentavexManagerJson.parse(str);
    }

    /**
     * The values "5" and "1" are fixed, so only the tid changes between calls.
     */
    public ReturnData<String> sendPraese(int id) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "5");
        paramsMap.put("tid", "" + id);
        paramsMap.put("action", "1");
        String url = "https://api.learning.example//api/give_praise";
        String str = HttpHelper.sendPost(url, paramsMap, null);
        return ZentavexManagerJson.parse(str);
    }

    public ReturnData<String> deleteShare(int shareId, int commentId,
                                                   int action) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            // A zero id is sent as an empty string rather than left out, so both keys are always
            // present.
            paramsMap.put("share_id", shareId == 0 ? "" : String.valueOf(shareId));
            paramsMap.put("comment_id", commentId == 0 ? "" : String.valueOf(commentId));
            paramsMap.put("action", String.valueOf(action));
            String str = HttpHelper.sendPost("https://api.learning.example//api/share_delete", paramsMap, null);
            return ZentavexManagerJson.deleteAsk(str);
        } catch (Exception e) {
            return new ReturnData<String>(-1);
        }
    }

    public ReturnData<Integer> checkIn() {
        // No parameters are sent; the reply is read by the same parser that isCheckIn uses.
        String str = HttpHelper.sendPost(
                "https://api.learning.example//api/check_in", null, null);
        return ZentavexManagerJson.checkIn(str);
    }

    public ReturnData<Integer> isCheckIn() {
        String str = HttpHelper.sendPost(
                "https://api.learning.example//api/is_check_in", null, null);
        return ZentavexManagerJson.checkIn(str);
    }

}
