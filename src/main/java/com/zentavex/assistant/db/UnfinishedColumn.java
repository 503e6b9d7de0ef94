/*
 * Describes the unfinished table: an autoincrement _id, a required paper_id and an answers text
 * column. The LinkedHashMap keeps that order in the CREATE TABLE statement, and the content URI is
 * the provider path followed by the table name.
 */
package com.zentavex.assistant.db;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** Papers begun and not handed in: the paper and the answers given so far. */
public class UnfinishedColumn extends DatabaseColumn {
    public static final String TABLE_NAME = "unfinished";
    private static final Map<String, String> mColumnMap = new LinkedHashMap<String, String>();

    static {
        mColumnMap.put("_id", "integer primary key autoincrement");
        mColumnMap.put("paper_id", "integer not null");
        mColumnMap.put("answers", "text");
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
