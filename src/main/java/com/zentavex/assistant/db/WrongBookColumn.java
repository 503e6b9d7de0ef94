/*
 * Describes the wrong_book table: an autoincrement _id, a required question_id and an answer text
 * column. The LinkedHashMap keeps that order in the CREATE TABLE statement, and the content URI is
 * the provider path followed by the table name.
 */
package com.zentavex.assistant.db;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** The wrong-answer book: each question answered wrongly and the answer given. */
public class WrongBookColumn extends DatabaseColumn {
    public static final String TABLE_NAME = "wrong_book";
    private static final Map<String, String> mColumnMap = new LinkedHashMap<String, String>();

    static {
        mColumnMap.put("_id", "integer primary key autoincrement");
        mColumnMap.put("question_id", "integer not null");
        mColumnMap.put("answer", "text");
    }

    public String getTableName() {
        return TABLE_NAME;
    }

    public Uri getTableContent() {
        return Uri.parse("content://com.zentavex.assistant.provider/" + TABLE_NAME);
    }

    protected Map<String, String> getTableMap() {
        return mColumnMap;
    }
}
