/*
 * Formats times as text. parseDate2Str applies any pattern with the default locale, and
 * parseTimelineDate picks relative wording within the last day and a date otherwise.
 */
package com.tools.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateUtil {

    /**
     * These lengths are in seconds, to match the seconds that parseTimelineDate takes.
     */
    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @param millis milliseconds since 1970
     * @param pattern a SimpleDateFormat pattern, e.g. "MM-dd HH:mm:ss"
     */
    public static String parseDate2Str(long millis, String pattern) {
        // A new formatter is made per call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The time of a post as a time line shows it: how long ago within a day, otherwise the date.
     *
     * @param seconds seconds since 1970
     */
    public static String parseTimelineDate(long seconds) {
        // For example, a post 7500 seconds old is under DAY and shows 7500 / 3600 = 2 hours. A
        // time in the future gives a negative age and takes the first branch.
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        // For a post older than a day, the year is left out only when it matches the current
        // calendar year.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return parseDate2Str(seconds * 1000, "MM-dd HH:mm");
        }
        return parseDate2Str(seconds * 1000, "yyyy-MM-dd");
    }
}
