/*
 * Keeps one manager for the unfinished table, created on the first getInstance call. clearTable
 * deletes every row by passing a null where clause.
 */
package com.zentavex.assistant.db;

import android.content.Context;

/** The local table of papers begun and not handed in. */
public class UnfinishedDBManager extends DBManager {

    private static UnfinishedDBManager mInstance = null;

    private UnfinishedDBManager(Context ctx) {
        super(ctx);
        mTable = UnfinishedColumn.TABLE_NAME;
    }

    public static UnfinishedDBManager getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new UnfinishedDBManager(ctx);
        }
        return mInstance;
    }

    public void clearTable() {
        dbHelper.delete(mTable, null, null);
    }
}
