package com.zalnera.android.util;

import java.util.Date;
import java.util.Locale;

import com.zalnera.android.network.DateUtils;

/** Play positions as clock text, and the section titles of the channel columns. */
public class TimeFormatter {

	/** Milliseconds as "mm:ss", or "HH:mm:ss" when asked for hours or when there are hours. */
	public static String format(int millis, boolean withHours) {
		return formatTime((long) millis, withHours);
	}

	public static String formatTime(int millis, boolean withHours) {
		return formatTime((long) millis, withHours);
	}

	public static String formatPosition(int millis, boolean withHours) {
		return formatTime((long) millis, withHours);
	}

	public static String formatTime(long millis, boolean withHours) {
		long total = Math.max(0, millis / 1000);
		long h = total / 3600, m = total % 3600 / 60, s = total % 60;
		if (withHours || h > 0) return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
		return String.format(Locale.US, "%02d:%02d", m, s);
	}

	/** A title that is a date ("yyyy-MM-dd") as "M月d日", today's as "今天"; other titles as they are. */
	public static String format(String title) {
		Date d = DateUtils.stringToDate(title, "yyyy-MM-dd");
		if (d == null) return title == null ? "" : title;
		return isToday(d.getTime()) ? "今天" : DateUtils.dateToString(d, "M月d日");
	}

	public static boolean isToday(long millis) {
		return DateUtils.isToday(millis);
	}
}
