/*
 * Formats Unix seconds as month and day. The seconds are multiplied by 1000 for Date's
 * milliseconds and shown in the device's time zone.
 */
package com.zentavex.study.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the study screens.
 */
public class DateUtil {

    /**
     * @param seconds seconds since 1970
     * @return its month and day, e.g. "06-01"
     */
    public static String getMDDate(long seconds) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
