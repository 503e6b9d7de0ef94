package com.zentavex.assistant.util;

import android.content.Context;
import android.content.Intent;

import com.zentavex.assistant.activity.StartActivity;
import com.zentavex.iaskuprimarymath.BaseApplication;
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
        if (app.getShareIntValues(AppConstants.UID) == -1) {
            return StartActivity.LOGIN_FIRST;
        }
        UserDetail detail = (UserDetail) DataStore.readData("userdetail", context);
        if (detail == null) {
            return StartActivity.LOGIN_FAILED;
        }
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
}
