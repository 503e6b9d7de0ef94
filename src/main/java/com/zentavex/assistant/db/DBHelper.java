/*
 * Opens the local SQLite file at version 1 and, on first creation, runs the CREATE TABLE statement
 * of each DatabaseColumn in TABLES. The insert, update, delete and query helpers forward to the
 * writable or readable database, using the table name the caller gives.
 */
package com.zentavex.assistant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The older screens' local database; its tables are those of the DatabaseColumn classes. */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "zentavex_assistant.db";
    private static final int DB_VERSION = 1;
    /**
     * onCreate runs only when the database file is first created and onUpgrade does nothing, so a
     * table added here reaches only new installs.
     */
    private static final DatabaseColumn[] TABLES = {new UserColumn(), new UnfinishedColumn(), new WrongBookColumn()};

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DatabaseColumn table : TABLES) {
            db.execSQL(table.getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when SQLite rejects the row.
        return getWritableDatabase().insert(table, null, values);
    }

    public int delete(String table, int id) {
        // Deletes by the primary key _id and returns the number of rows removed, which is 0 when
        // none matched.
        return delete(table, "_id=?", new String[]{String.valueOf(id)});
    }

    public int delete(String table, String where, String[] args) {
        // A null where clause deletes every row; UnfinishedDBManager.clearTable relies on this.
        return getWritableDatabase().delete(table, where, args);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getWritableDatabase().update(table, values, where, args);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}
