/*
 * Declares the schema of the user table: its name, its provider content URI, the column-name
 * constants, and an ordered map from each column name to its SQL type and constraints. The map is
 * handed to the parent DatabaseColumn through the getTableMap override. The table name and URI are
 * exposed both as constants and through instance getters.
 */
package com.zentavex.assistant.db;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserColumn extends DatabaseColumn {
    public static final String TABLE_NAME = "user_new";
    public static final Uri CONTENT_URI = Uri.parse("content://com.zentavex.assistant.provider/"+TABLE_NAME);
    public static final String USER_NAME = "username";
    public static final String PASSWORD = "password";
    public static final String NICK = "nick";
    public static final String GRADE = "grade";
    public static final String SEX = "sex";
    public static final String LOGINED = "logined";
    public static final String UID = "uid";
    public static final String COOKIES = "cookies";
    public static final String PHOTO = "photo";
    public static final String EMAIL = "email";
    public static final String MOBILE = "mobile";
    public static final String REAL_NAME = "realname";
    public static final String POINT = "point";

    /**
     * Built once when the class loads and shared by every instance. LinkedHashMap keeps put order,
     * so iterating it yields _id first and then the columns in the order listed below.
     */
    private static final Map<String,String> mColumnMap = new LinkedHashMap<String,String>();

    static {
        // Every insert gets a fresh autoincrement row id. No column here is declared unique, so
        // inserting the same uid twice gives two rows.
        mColumnMap.put("_id","integer primary key autoincrement");
        mColumnMap.put(USER_NAME,"text not null");
        mColumnMap.put(PASSWORD,"text not null");
        mColumnMap.put(LOGINED,"integer not null");
        mColumnMap.put(UID,"integer not null");
        mColumnMap.put(NICK,"text");
        mColumnMap.put(REAL_NAME,"text not null");
        mColumnMap.put(PHOTO,"text");
        mColumnMap.put(SEX,"text");
        mColumnMap.put(EMAIL,"text");
        mColumnMap.put(MOBILE,"text");
        mColumnMap.put(GRADE,"text");
        mColumnMap.put(POINT,"integer not null");
    }
    public String getTableName(){
        return TABLE_NAME;
    }
    public Uri getTableContent(){
        return CONTENT_URI;
    }
    /**
     * Returns the live static map, not a copy, so a caller that changes it changes the schema seen
     * by every instance.
     */
    protected Map<String,String> getTableMap(){
        return mColumnMap;
    }
}
