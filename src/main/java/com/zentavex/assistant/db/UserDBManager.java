/*
 * Lazily created singleton that reads and writes the user table through the inherited dbHelper.
 * insertUser turns a User into a ContentValues row, and getLoginedUserFromDb turns the first row
 * flagged logined=1 back into a User. The update and delete helpers match rows by the uid column,
 * while delete(int) uses dbHelper's id-based overload. Being logged in is therefore a value stored
 * in the table rather than state held in this object.
 */
package com.zentavex.assistant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zentavex.study.model.User;

import java.util.Map;

public class UserDBManager extends DBManager {
    
    /**
     * Holds the process-wide instance. It keeps whatever Context the first caller passed.
     */
    private static UserDBManager mInstance = null;
    
    private UserDBManager(Context ctx) {
        super(ctx);
        // mTable is inherited; it is pointed at the user table so parent-class operations work on
        // the same table as the overrides here.
        mTable = UserColumn.TABLE_NAME;
    }

    /**
     * After the first call the ctx argument is ignored, and the existing instance is returned
     * unchanged.
     */
    public static UserDBManager getUserDBManager(Context ctx){
        if (mInstance == null){
            mInstance = new UserDBManager(ctx);
        }
        return mInstance;
    }

    @Override
    public long insert(ContentValues vlaues) {
        return this.dbHelper.insert(UserColumn.TABLE_NAME, vlaues);
    }

    //删除指定ID
    public int delete(int id) {
        return this.dbHelper.delete(UserColumn.TABLE_NAME,id);
    }

    //删除指定用户
    public int deleteUid(int uid){
        // The uid is bound as a string argument, so uid 42 becomes "42". The returned count can
        // exceed 1 because uid is not unique.
        return this.dbHelper.delete(UserColumn.TABLE_NAME,UserColumn.UID+"=?",new String[]{""+uid});
    }

    @Override
    //更新用户信息
    public int update(ContentValues vlaues, String WhereClause, String[] whereArgs) {
        return this.dbHelper.update(UserColumn.TABLE_NAME,vlaues,WhereClause,whereArgs);
    }

    /**
     * Cursor indexes follow PROJECTION order: 0 uid, 1 username, 2 password, 3 realname, 4 nick, 5
     * photo, 6 email, 7 mobile, 8 sex, 9 logined, 10 point. insertUser writes getRealName into
     * both username and realname, so index 1 holds the same value as index 3.
     */
    public User getLoginedUserFromDb(){

        String[]  PROJECTION = new String[]{
                UserColumn.UID,
                UserColumn.USER_NAME,
                UserColumn.PASSWORD,
                UserColumn.REAL_NAME,
                UserColumn.NICK,
                UserColumn.PHOTO,
                UserColumn.EMAIL,
                UserColumn.MOBILE,
                UserColumn.SEX,
                UserColumn.LOGINED,
                UserColumn.POINT};
        // Only rows flagged logined=1 qualify. If several match, the first row the query returns
        // wins, and if none match the method returns null.
        String WHERECLAUSE = " " + UserColumn.LOGINED + "=1";
        Cursor mCursor = this.dbHelper.query(UserColumn.TABLE_NAME, PROJECTION, WHERECLAUSE, null, null, null,null);
        User user = null;
        if (mCursor != null && mCursor.moveToNext()) {
            user = new User();
            user.setUid(mCursor.getInt(0));
            user.setRealName(mCursor.getString(1));
            user.setPassword(mCursor.getString(2));
            user.setNick(mCursor.getString(4));
            user.setAvatar(mCursor.getString(5));
            user.setEmail(mCursor.getString(6));
            user.setMobile(mCursor.getString(7));
            user.setSex(mCursor.getInt(8));
            user.setIsLogined(mCursor.getInt(9));
            user.setPoint(mCursor.getInt(10));
        }
        // The cursor is closed whether or not a row was read.
        if (mCursor != null) {
            mCursor.close();
        }
        return user;
    }

    public int clearUserFromDb(int uid) {
        return deleteUid(uid);
    }

    public void insertUser(User user){
        ContentValues values = new ContentValues();
        // The same real name fills both the username and the realname columns; both are declared
        // not null in UserColumn.
        values.put(UserColumn.USER_NAME,user.getRealName());
        values.put(UserColumn.PASSWORD,user.getPassword());
        values.put(UserColumn.LOGINED,user.getIsLogined());
        values.put(UserColumn.UID,user.getUid());
        values.put(UserColumn.REAL_NAME,user.getRealName());
        values.put(UserColumn.NICK,user.getNick());
        values.put(UserColumn.PHOTO,user.getAvatar());
        values.put(UserColumn.EMAIL,user.getEmail());
        values.put(UserColumn.MOBILE,user.getMobile());
        values.put(UserColumn.SEX, user.getSex());
        values.put(UserColumn.POINT,user.getPoint());
        this.insert(values);
    }

    public void updateUserPoint(int point, int uid){
        ContentValues values = new ContentValues();
        values.put(UserColumn.POINT,point);
        // The literal "uid" is the same column name as UserColumn.UID.
        this.update(values,"uid=?",new String[]{String.valueOf(uid)});
    }

    /**
     * Each map key is written as a column name with its value stored as a string. For example,
     * {"nick":"Tom"} sets nick on every row with that uid. Keys must therefore be column names
     * from UserColumn.
     */
    public void updateUser(Map<String,String> m,int uid){
        ContentValues values = new ContentValues();
        for(String key : m.keySet()){
            values.put(key,m.get(key));
        }
        this.update(values, UserColumn.UID + "=?", new String[]{"" + uid});
    }
}
