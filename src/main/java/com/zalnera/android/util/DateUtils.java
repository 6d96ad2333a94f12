package com.zalnera.android.util;

import java.util.Date;

/**
 * The pad screens' date helper: everything of {@link com.zalnera.android.network.DateUtils}, and
 * the checks of whether a programme is over.
 */
public class DateUtils extends com.zalnera.android.network.DateUtils {

	/** A time as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long millis) {
		return dateToString(millis, "yyyy-MM-dd HH:mm");
	}

	/**
	 * A time given as milliseconds in text, in the pattern; a text that is no number is a date
	 * written out already and stays as it is.
	 */
	public static String format(String millis, String pattern) {
		if (millis == null) {
			return "";
		}
		String text = millis.trim();
		return text.matches("\\d+") ? dateToString(text, pattern) : text;
	}

	/** A comment's time: how long ago it was. */
	public static String format(long millis) {
		return getTimeForShow(millis);
	}

	/** Whether the span ("yyyy-MM-dd HH:mm:ss" text) has ended; a span that cannot be read has. */
	public static boolean isExpired(String start, String end) {
		Date e = stringToDate(end, "yyyy-MM-dd HH:mm:ss");
		return isExpired(null, e);
	}

	/** Whether the span has ended; a span with no end has. */
	public static boolean isExpired(Date start, Date end) {
		return end == null || end.getTime() < System.currentTimeMillis();
	}

	/** Whether the day ("yyyy-MM-dd") and time ("HH:mm", or "HH:mm:ss") are past. */
	public static boolean isPassed(String date, String time) {
		String t = time == null ? "" : time.trim();
		Date d = stringToDate(date + " " + t, t.length() > 5 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm");
		return d != null && d.getTime() < System.currentTimeMillis();
	}
}
