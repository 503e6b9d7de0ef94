/*
 * Formats epoch times with patterns in the device locale, decides from a user's detail whether
 * grade and subject still have to be picked, and counts resumed activities for a foreground check.
 * The count lives in one static watcher that watchActivities installs, so isTopActivity always
 * answers false until that call.
 */
package com.zentavex.study.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zentavex.study.model.Grade;
import com.zentavex.study.model.Subject;
import com.zentavex.study.model.UserDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the study screens show them, whether a user has still to choose grade and subject,
 * and whether the app is in the foreground.
 */
public class SubjectHelper {

    /** counts the resumed activities of the application that watchActivities was given */
    private static ActivityWatcher watcher;

    /**
     * @param millis milliseconds since 1970
     * @return its day, e.g. "2015-06-01"
     */
    public static String getYMDDateLine(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * @param seconds seconds since 1970
     * @return its month and day, e.g. "06月01日"
     */
    public static String getMonthDayDatePers(int seconds) {
        // The long multiplier keeps values above Integer.MAX_VALUE / 1000 (about 2,147,483 s) from
        // overflowing; for example, 3,000,000 s becomes 3,000,000,000 ms as a long.
        return format(seconds * 1000L, "MM月dd日");
    }

    /**
     * @return true when the user has no grade or no subject yet, so has to choose them
     */
    public static boolean isChooseSubject(UserDetail detail) {
        if (detail == null) {
            return true;
        }
        Grade grade = detail.getGrade();
        List<Subject> subjects = detail.getSubjectArray();
        // An id below 1 counts as no grade, so a grade object with id 0 still means choosing; a
        // null or empty subject list does the same.
        return grade == null || grade.getId() < 1 || subjects == null || subjects.isEmpty();
    }

    /**
     * Starts following which activities of app are resumed, for isTopActivity. Called once, when
     * the application is created.
     */
    public static void watchActivities(Application app) {
        // The count starts at zero, so an activity that is already resumed when this runs is not
        // counted until it resumes again.
        watcher = new ActivityWatcher(app);
        app.registerActivityLifecycleCallbacks(watcher);
    }

    /**
     * @return true while an activity of the app is resumed, i.e. the user sees the app
     */
    public static boolean isTopActivity(Context context) {
        ActivityWatcher current = watcher;
        // The local copy reads the static field once; the application check makes a context from
        // any other application answer false.
        return current != null && current.app == context.getApplicationContext()
                && current.resumed > 0;
    }

    private static String format(long millis, String pattern) {
        // A new SimpleDateFormat is made on every call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

        final Application app;
        volatile int resumed;

        ActivityWatcher(Application app) {
            this.app = app;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The count never drops below zero; for example, pausing an activity that resumed
            // before registration leaves 0.
            if (resumed > 0) {
                resumed--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
