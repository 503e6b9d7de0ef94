/*
 * Wraps each older-API endpoint in a method that turns its arguments into form fields, posts them
 * synchronously through HttpHelper and parses the reply with ZentavexManagerJson. The result is
 * always a ReturnData, with status -1 when the call or the parse failed. Callers must run these
 * methods off the main thread and check status before using data.
 */
package com.zentavex.assistant.manage;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.assistant.view.CircleAsk;
import com.zentavex.assistant.view.ExamPaper;
import com.zentavex.assistant.view.KnowlegePoint;
import com.zentavex.assistant.view.PaperProvince;
import com.zentavex.assistant.view.QBank;
import com.zentavex.assistant.view.Question;
import com.zentavex.assistant.view.ReturnData;
import com.zentavex.assistant.view.TestPaper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older API's question banks, knowledge points, papers, circle asks and user updates (blocking calls). */
public class DataManager {

    /**
     * Each call name is appended directly to this base, so an endpoint's URL is this string
     * followed by, for example, ask_view.
     */
    private static final String API = "https://api.learning.example//api/";
    private static DataManager mInstance;

    public static DataManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataManager();
        }
        return mInstance;
    }

    /** The banks of a grade and subject. */
    public ReturnData<List<QBank>> getQbank(int gradeId, int subjectId) {
        // The anonymous TypeReference subclass keeps the full generic type, so fastjson can build
        // the nested list of QBank.
        return ZentavexManagerJson.read(post("qbank_list", "grade", gradeId, "subject", subjectId),
                new TypeReference<ReturnData<List<QBank>>>() {
                });
    }

    /** A bank's knowledge points in display order: each header, chapter and point followed by its children. */
    public ReturnData<List<KnowlegePoint>> getKnowlegePointCategories(int bankId) {
        return ZentavexManagerJson.read(post("knowledge_point_list", "bank_id", bankId),
                new TypeReference<ReturnData<List<KnowlegePoint>>>() {
                });
    }

    /** @param provinceId 0 = the papers of every province */
    public ReturnData<List<TestPaper>> getTestPapers(int provinceId) {
        return ZentavexManagerJson.read(post("paper_list", "province_id", provinceId),
                new TypeReference<ReturnData<List<TestPaper>>>() {
                });
    }

    public ReturnData<List<PaperProvince>> getPaperProvinces() {
        return ZentavexManagerJson.read(post("paper_province_list"), new TypeReference<ReturnData<List<PaperProvince>>>() {
        });
    }

    /** The questions of a paper (paperId set) or else of a knowledge point. */
    public ReturnData<List<Question>> getQuestions(ExamPaper paper) {
        return ZentavexManagerJson.read(post("question_list", "paper_id", paper.getPaperId(),
                "knowledge_point_id", paper.getKnowledgePointId()), new TypeReference<ReturnData<List<Question>>>() {
        });
    }

    /** @param bankId 0 = every bank of the subject */
    public ReturnData<List<Question>> searchQuestions(String keyword, int subjectId, int bankId) {
        // A null keyword is sent as the text "null", because post converts each value with
        // String.valueOf.
        return ZentavexManagerJson.read(post("question_search", "keyword", keyword, "subject_id", subjectId,
                "bank_id", bankId), new TypeReference<ReturnData<List<Question>>>() {
        });
    }

    /**
     * The circle's asks, newest first; grade, subject and uid 0 = any, keyword "" = any.
     * @param type 0 = every ask
     */
    public ReturnData<List<CircleAsk>> getAskLists(int gradeId, int subjectId, String keyword, int uid, int page,
                                                   int size, int type) {
        return ZentavexManagerJson.read(post("ask_list", "grade", gradeId, "subject", subjectId, "keyword", keyword,
                "uid", uid, "page", page, "size", size, "type", type), new TypeReference<ReturnData<List<CircleAsk>>>() {
        });
    }

    /** An ask with its answers. */
    public ReturnData<CircleAsk> getAskDetail(int askId) {
        return ZentavexManagerJson.read(post("ask_view", "id", askId), new TypeReference<ReturnData<CircleAsk>>() {
        });
    }

    /** Deletes an answer of the ask (answerId not 0) or else the ask; action 2 = delete. */
    public ReturnData<String> deleteAsk(int askId, int answerId, int action) {
        // An answerId of 0 is sent as an empty value, so the field is present but blank. For
        // example, (12, 0, 2) posts ask_id=12, answer_id= and action=2.
        return ZentavexManagerJson.deleteAsk(post("ask_delete", "ask_id", askId,
                "answer_id", answerId == 0 ? "" : answerId, "action", action));
    }

    /** Deletes a comment of the share (commentId not 0) or else the share; action 2 = delete. */
    public ReturnData<String> deleteShare(int shareId, int commentId, int action) {
        // Unlike deleteAsk, a zero share id also becomes empty here, as does a zero comment id.
        return ZentavexManagerJson.deleteAsk(post("share_delete", "share_id", shareId == 0 ? "" : shareId,
                "comment_id", commentId == 0 ? "" : commentId, "action", action));
    }

    /** Changes one field (nick, email or mobile) of the logged-in user on the server. */
    public ReturnData<String> updateUser(String type, String value) {
        // The type argument itself becomes the form key. For example, ("email", value) posts
        // email=value.
        return ZentavexManagerJson.parse(post("update_user", type, value));
    }

    /**
     * Reads keyValues in pairs. Each even position must be a String key followed by a value; an
     * odd count throws ArrayIndexOutOfBoundsException and a non-String key throws
     * ClassCastException. Values go through String.valueOf, so ints become decimal text, and a
     * repeated key keeps its last value. No headers are passed, so only the stored session cookie
     * goes with the call.
     */
    private static String post(String call, Object... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return HttpHelper.sendPost(API + call, map, null);
    }
}
