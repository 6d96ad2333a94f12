package com.zalnera.android.network;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads numbers, flags and dates out of the text of server replies; text that is empty or not a
 * number gives the default instead of an exception.
 */
public class ParseUtil {

	private static String clean(String s) {
		return s == null ? null : s.trim();
	}

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	public static int parseInt(String s, int defaultValue) {
		s = clean(s);
		if (s == null || s.length() == 0) return defaultValue;
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			try {
				// "12.0" and the like: the whole part
				return (int) Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return defaultValue;
			}
		}
	}

	public static long parseLong(String s) {
		return parseLong(s, 0L);
	}

	public static long parseLong(String s, long defaultValue) {
		s = clean(s);
		if (s == null || s.length() == 0) return defaultValue;
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			try {
				return (long) Double.parseDouble(s);
			} catch (NumberFormatException e2) {
				return defaultValue;
			}
		}
	}

	public static float parseFloat(String s) {
		return parseFloat(s, 0f);
	}

	public static float parseFloat(String s, float defaultValue) {
		s = clean(s);
		if (s == null || s.length() == 0) return defaultValue;
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double parseDouble(String s) {
		return parseDouble(s, 0d);
	}

	public static double parseDouble(String s, double defaultValue) {
		s = clean(s);
		if (s == null || s.length() == 0) return defaultValue;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** "true" (any case) and "1" are true; anything else false. */
	public static boolean parseBoolean(String s) {
		s = clean(s);
		return s != null && ("1".equals(s) || "true".equalsIgnoreCase(s));
	}

	/** The date the text gives in the pattern, or null when it does not fit. */
	public static Date parseDate(String s, String pattern) {
		s = clean(s);
		if (s == null || s.length() == 0 || pattern == null) return null;
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			return format.parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
}
