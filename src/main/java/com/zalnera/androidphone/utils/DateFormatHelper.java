package com.zalnera.androidphone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the phone screens: times in milliseconds shown in a pattern, and the weekday index
 * of the schedules.
 */
public class DateFormatHelper {

    /** The time (ms since 1970) in the SimpleDateFormat pattern, in the device's time zone. */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** A time the servers send is set (above 0); 0 and below mean none. */
    public static boolean isValidTime(long time) {
        return time > 0;
    }

    /** The weekday of the time as an index from Monday (0) to Sunday (6), as week_array lists them. */
    public static int toDayIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
