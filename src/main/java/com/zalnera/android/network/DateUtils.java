package com.zalnera.android.network;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Formats and reads the dates and times that the servers send and the screens show. */
public class DateUtils {

	public static final long SECOND_IN_MILLIS = 1000L;
	public static final long MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS;
	public static final long HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS;
	public static final long DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;

	/** The dates of HTTP headers (RFC 1123). */
	private static final String HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss zzz";

	public static String dateToString(Date date, String pattern) {
		if (date == null || pattern == null) return "";
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String dateToString(long millis, String pattern) {
		return dateToString(new Date(millis), pattern);
	}

	/** The time given as text of milliseconds, in the pattern; "" when it is not a number. */
	public static String dateToString(String millis, String pattern) {
		long t = ParseUtil.parseLong(millis, -1);
		return t < 0 ? "" : dateToString(t, pattern);
	}

	public static String getTime(long millis, String pattern) {
		return dateToString(millis, pattern);
	}

	public static String getTime(String millis, String pattern) {
		return dateToString(millis, pattern);
	}

	public static Date stringToDate(String text, String pattern) {
		return ParseUtil.parseDate(text, pattern);
	}

	/** Rewrites a date from one pattern into another; the text as it was when it does not fit. */
	public static String stringToString(String text, String fromPattern, String toPattern) {
		Date d = stringToDate(text, fromPattern);
		return d == null ? (text == null ? "" : text) : dateToString(d, toPattern);
	}

	public static String convertFormat(String text, String fromPattern, String toPattern) {
		return stringToString(text, fromPattern, toPattern);
	}

	public static String formatDate(String text, String fromPattern, String toPattern) {
		return stringToString(text, fromPattern, toPattern);
	}

	public static String format(String text, String fromPattern, String toPattern) {
		return stringToString(text, fromPattern, toPattern);
	}

	public static String format(Date date, String pattern) {
		return dateToString(date, pattern);
	}

	public static String format(long millis, String pattern) {
		return dateToString(millis, pattern);
	}

	public static Date addDays(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/** Today moved by the given days, in the pattern. */
	public static String stringFrom(int days, String pattern) {
		return dateToString(addDays(new Date(), days), pattern);
	}

	public static String getDateString(int days, String pattern) {
		return stringFrom(days, pattern);
	}

	private static long startOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Days from today to the given time's day: 0 today, 1 tomorrow, -1 yesterday. */
	public static int isWhatToday(long millis) {
		long today = startOfDay(System.currentTimeMillis());
		long day = startOfDay(millis);
		return (int) Math.round((day - today) / (double) DAY_IN_MILLIS);
	}

	public static boolean isToday(long millis) {
		return isWhatToday(millis) == 0;
	}

	public static boolean isTomorrow(long millis) {
		return isWhatToday(millis) == 1;
	}

	public static boolean isYestoday(long millis) {
		return isWhatToday(millis) == -1;
	}

	public static boolean isInSameDay(Date a, Date b) {
		return a != null && b != null && startOfDay(a.getTime()) == startOfDay(b.getTime());
	}

	/** Whole days from the first date to the second, both "yyyy-MM-dd..." text. */
	public static long getDays(String from, String to) {
		Date a = stringToDate(from == null || from.length() < 10 ? from : from.substring(0, 10), "yyyy-MM-dd");
		Date b = stringToDate(to == null || to.length() < 10 ? to : to.substring(0, 10), "yyyy-MM-dd");
		if (a == null || b == null) return 0;
		return Math.round((startOfDay(b.getTime()) - startOfDay(a.getTime())) / (double) DAY_IN_MILLIS);
	}

	/** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
	public static String secondToTimeString(long seconds) {
		if (seconds < 0) seconds = 0;
		long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
	}

	/** The time in UTC as "yyyy-MM-dd HH:mm:ss". */
	public static String getUTCTimeString(long millis) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(millis));
	}

	/** An HTTP header's date, or null. */
	public static Date parseDate(String httpDate) {
		if (httpDate == null) return null;
		SimpleDateFormat f = new SimpleDateFormat(HTTP_DATE, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			return f.parse(httpDate);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * How long ago a comment was written ("yyyy-MM-dd HH:mm:ss" or milliseconds): just now, minutes,
	 * hours, yesterday, or the date.
	 */
	public static String getTimeForShow(String time) {
		Date d = stringToDate(time, "yyyy-MM-dd HH:mm:ss");
		if (d == null) {
			long t = ParseUtil.parseLong(time, -1);
			if (t <= 0) return time == null ? "" : time;
			d = new Date(t);
		}
		return getTimeForShow(d.getTime());
	}

	public static String getTimeForShow(long millis) {
		long diff = System.currentTimeMillis() - millis;
		if (diff < MINUTE_IN_MILLIS) return "刚刚";
		if (diff < HOUR_IN_MILLIS) return diff / MINUTE_IN_MILLIS + "分钟前";
		if (isToday(millis)) return diff / HOUR_IN_MILLIS + "小时前";
		if (isYestoday(millis)) return "昨天 " + dateToString(millis, "HH:mm");
		return dateToString(millis, "yyyy-MM-dd");
	}
}
