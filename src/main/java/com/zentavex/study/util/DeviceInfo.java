/*
 * Collects the app version, screen pixels, IMEI, Android release, model and package name, each as
 * a string. The lookups that can fail return "" instead of null or an exception.
 */
package com.zentavex.study.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tools.util.LogUtil;

/**
 * Facts about the app and the device that a login sends to the server.
 */
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    /**
     * @return the app's version name, e.g. "1.0"; "" if it can't be read
     */
    public static String getVersion(Context context) {
        try {
            // versionName can be null when the package declares none, which is why it is checked
            // for null below.
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the screen size in pixels as "width x height", e.g. "480x800"
     */
    public static String getDisplays(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The metrics follow the current orientation, so a phone turned sideways reports 800x480
        // instead of 480x800.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * @return the device's IMEI; "" when there is none or the app may not read it
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        try {
            // getDeviceId needs the READ_PHONE_STATE permission; without it the SecurityException
            // below is caught. A device without telephony returns null, which also becomes "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            LogUtil.d(TAG, "getIMEI: " + e);
            return "";
        }
    }

    /**
     * @return the Android version, e.g. "5.1"
     */
    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return the device model, e.g. "MI 4LTE"
     */
    public static String getMobilType() {
        return Build.MODEL;
    }

    /**
     * @return the app's package name
     */
    public static String getPackage(Context context) {
        return context.getPackageName();
    }
}
