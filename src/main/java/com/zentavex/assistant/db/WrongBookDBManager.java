/*
 * Keeps one shared DBManager bound to the wrong-answer book's table, created on first request, and
 * lets callers empty that table.
 */
package com.zentavex.assistant.db;

import android.content.Context;

/** The local table of the wrong-answer book. */
public class WrongBookDBManager extends DBManager {

    private static WrongBookDBManager mInstance = null;

    private WrongBookDBManager(Context ctx) {
        super(ctx);
        mTable = WrongBookColumn.TABLE_NAME;
    }

    public static WrongBookDBManager getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new WrongBookDBManager(ctx);
        }
        return mInstance;
    }

    /**
     * Passing null as both the where clause and its arguments deletes every row in the table.
     */
    public void clearTable() {
        dbHelper.delete(mTable, null, null);
    }
}
