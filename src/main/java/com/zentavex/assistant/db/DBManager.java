/*
 * Gives each table manager a DBHelper built on the application context. insert and update are
 * forwarded to the table named by mTable, which each subclass sets in its constructor.
 */
package com.zentavex.assistant.db;

import android.content.ContentValues;
import android.content.Context;

/** Base of the managers of one local table (mTable). */
public class DBManager {

    protected String mTable;
    protected DBHelper dbHelper;

    public DBManager(Context ctx) {
        dbHelper = new DBHelper(ctx.getApplicationContext());
    }

    public long insert(ContentValues values) {
        return dbHelper.insert(mTable, values);
    }

    public int update(ContentValues values, String where, String[] args) {
        return dbHelper.update(mTable, values, where, args);
    }
}
