/*
 * Part of the stand-in backend server (not part of the app): the picture search. The stored
 * questions (table "questions") are records shaped as the app's QuestionDetail, each with the
 * 8x8 average hash of its picture; a search hashes the uploaded picture and answers, in the
 * ReturnData envelope (code 200 = found), with the questions whose pictures are nearest.
 */
package com.zentavex.backend;

import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class SearchEndpoints {

    /** The most hash bits (of 64) in which a match's picture may differ. */
    static final int MATCH_DISTANCE = 10;
    static final int MAX_RESULTS = 5;
    static final String PAGE_PATH = "/question/page";

    static void register() {
        BackendServer.register(ApiUrls.PIC_SEARCH_URL, SearchEndpoints::search);
        BackendServer.register(PAGE_PATH, request -> {
            Map<String, Object> question = Db.find("questions", "id", request.get("id"));
            if (question == null) {
                return "<html><body>没有这道题</body></html>";
            }
            return "<html><body><p>" + escape(question.get("content")) + "</p><p>" + escape(question.get("answer"))
                    + "</p></body></html>";
        });
    }

    /** Stores a question with its picture; returns its record. */
    public static Map<String, Object> addQuestion(String content, String answer, byte[] picture) throws IOException {
        int id = Db.nextId("questions");
        Map<String, Object> question = new LinkedHashMap<String, Object>();
        question.put("id", id);
        question.put("content", content);
        question.put("answer", answer);
        question.put("url", System.getProperty(BackendServer.URL_PROPERTY) + PAGE_PATH + "?id=" + id);
        question.put("hash", hash(picture));
        return Db.insert("questions", question);
    }

    public static Object search(BackendServer.Request request) throws IOException {
        byte[] picture = request.files.get(ParamKeys.PIC);
        Long hash = picture == null ? null : hash(picture);
        if (hash == null) {
            return reply(400, "图片无法识别", null);
        }
        boolean similar = ApiUrls.PIC_SIMILAR_ACTION.equals(request.get(ParamKeys.ACTION));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (Db.class) {
            for (Map<String, Object> question : Db.table("questions")) {
                if (similar || distance(question, hash) <= MATCH_DISTANCE) {
                    Map<String, Object> match = new LinkedHashMap<String, Object>(question);
                    match.put("distance", distance(question, hash));
                    found.add(match);
                }
            }
        }
        found.sort((a, b) -> (Integer) a.get("distance") - (Integer) b.get("distance"));
        found = new ArrayList<Map<String, Object>>(found.subList(0, Math.min(MAX_RESULTS, found.size())));
        for (Map<String, Object> match : found) {
            match.remove("hash");
            match.remove("distance");
        }
        return found.isEmpty() ? reply(404, "没有找到相同的题目", null) : reply(200, "", found);
    }

    /** The picture's 8x8 average hash: bit i is set when pixel i of the grey 8x8 copy is at least the mean; null when it can't be read. */
    static Long hash(byte[] picture) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
        if (image == null) {
            return null;
        }
        BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_GRAY);
        small.getGraphics().drawImage(image.getScaledInstance(8, 8, Image.SCALE_AREA_AVERAGING), 0, 0, null);
        int[] grey = small.getRaster().getPixels(0, 0, 8, 8, (int[]) null);
        long sum = 0;
        for (int value : grey) {
            sum += value;
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] * 64L >= sum) {
                hash |= 1L << i;
            }
        }
        return hash;
    }

    private static int distance(Map<String, Object> question, long hash) {
        return Long.bitCount((Long) question.get("hash") ^ hash);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
