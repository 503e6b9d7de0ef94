/*
 * Decides at start-up which login state applies, from the uid stored in preferences and the user
 * detail saved by DataStore. It also offers the routes the start screen takes next. logout clears
 * the user's row, swaps in a visitor and opens the older login with a logout flag. All three
 * picture helpers turn stored picture paths into loadable strings by one rule.
 */
package com.zentavex.assistant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zentavex.assistant.activity.StartActivity;
import com.zentavex.assistant.db.UserDBManager;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.AppConstants;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.main.MainActivity;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.util.AppUtil;
import com.zentavex.study.util.DataStore;

/**
 * The start screen's login state and routes, on the study program's stored login: home is the
 * study MainActivity, welcome (first run) the study LoginActivity.
 */
public class MyUtil {

    /**
     * Restores the stored login: LOGIN_OK when a user or guest (uid stored) has a stored detail,
     * LOGIN_FAILED when the uid is stored without a detail, LOGIN_FIRST when nothing is stored.
     */
    public static int setLoginEnv(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        // A uid of -1 returns LOGIN_FIRST before DataStore is read at all.
        if (app.getShareIntValues(AppConstants.UID) == -1) {
            return StartActivity.LOGIN_FIRST;
        }
        UserDetail detail = (UserDetail) DataStore.readData("userdetail", context);
        if (detail == null) {
            return StartActivity.LOGIN_FAILED;
        }
        // Only a found detail is installed in the application; the failure states leave the
        // current user unchanged.
        app.setUserDetail(detail);
        return StartActivity.LOGIN_OK;
    }

    /** Makes the current user a visitor. */
    public static void saveTouristLogin(Context context) {
        ((BaseApplication) context.getApplicationContext()).setUserDetail(AppUtil.createVisitor(context));
    }

    public static void gotoHomeActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void gotoWelcomeActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("From", 1);
        context.startActivity(intent);
    }

    /** Sends a visitor to log in (the older version's login, whose user the /api calls act for). */
    public static void gotoEnterActivity(Context context) {
        context.startActivity(new Intent(context, com.zentavex.assistant.activity.LoginActivity.class));
    }

    /** Forgets the stored login, makes the user a visitor and opens the login, which then goes home. */
    public static void logout(Activity activity) {
        BaseApplication app = (BaseApplication) activity.getApplicationContext();
        // The row is cleared using the uid of the user still logged in, so this must run before
        // saveTouristLogin replaces that user.
        UserDBManager.getUserDBManager(activity).clearUserFromDb(app.getLoginUser().getUid());
        saveTouristLogin(activity);
        Intent intent = new Intent(activity, com.zentavex.assistant.activity.LoginActivity.class);
        intent.putExtra("userLogout", 1);
        activity.startActivity(intent);
        // Finishing the caller removes it from the back stack, so pressing back on the login
        // screen does not return to it.
        activity.finish();
    }

    public static String getUserAvatar(String photo) {
        return getPicUrl(photo);
    }

    public static String getSharePic(String pic) {
        return getPicUrl(pic);
    }

    /** An answer's picture: its URL, or the path of a picture still on this device. */
    public static String getAskPic(String pic) {
        return getPicUrl(pic);
    }

    /** "" for no picture; a path on the server becomes its URL; URLs and device paths stay. */
    private static String getPicUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        // Strings starting with "http" or "/" are returned as they are. Any other string, such as
        // img/a.png, becomes ApiUrls.HOST followed by a slash and img/a.png.
        return path.startsWith("http") || path.startsWith("/") ? path : ApiUrls.HOST + "/" + path;
    }
}
