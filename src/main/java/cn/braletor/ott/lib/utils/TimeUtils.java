/*
 * Formats millisecond times as strings. Clock times use a SimpleDateFormat pattern in the default
 * locale, and durations are shown as minutes and seconds.
 */
package cn.braletor.ott.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String HOME_TIME_FORMAT = "HH:mm";

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getTime(long timeInMillis, String format) {
        // A new formatter is built for each call, so no SimpleDateFormat is shared between
        // threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** The day stamp (yyyy-MM-dd) of the given time. */
    public static String getLiveCurTime(long timeInMillis) {
        return getTime(timeInMillis, "yyyy-MM-dd");
    }

    /** A duration in milliseconds as mm:ss. */
    public static String getCurTime5(long duration) {
        long seconds = duration / 1000;
        // Minutes are not wrapped at 60: 3,725,000 ms is 3725 s, which gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
