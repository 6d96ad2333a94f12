package com.zalnera.android.util;

import java.util.Date;

import com.zalnera.android.network.ParseUtil;

/**
 * Reads channel and video ids, counts and dates out of text for the pad screens: text that is not a
 * number gives 0 (or the default given), as {@link ParseUtil} does.
 */
public class ChannelIdUtil {

	public static int parseInt(String s) {
		return ParseUtil.parseInt(s);
	}

	public static int toInt(String s) {
		return ParseUtil.parseInt(s);
	}

	public static int parse(String s) {
		return ParseUtil.parseInt(s);
	}

	public static int parseChannelId(String s) {
		return ParseUtil.parseInt(s);
	}

	public static int parseChannelId(String s, int defaultValue) {
		return ParseUtil.parseInt(s, defaultValue);
	}

	/** An id that fits an int (channel and video ids do); 0 for text that is not one. */
	public static int parseId(String s) {
		return ParseUtil.parseInt(s);
	}

	public static long toChannelId(String s) {
		return ParseUtil.parseLong(s);
	}

	public static long toVideoId(String s) {
		return ParseUtil.parseLong(s);
	}

	public static long stringToLong(String s) {
		return ParseUtil.parseLong(s);
	}

	public static long parseLong(String s) {
		return ParseUtil.parseLong(s);
	}

	public static long parseLong(String s, long defaultValue) {
		return ParseUtil.parseLong(s, defaultValue);
	}

	public static Date parseDate(String s, String pattern) {
		return ParseUtil.parseDate(s, pattern);
	}

	/** The id as a number, as the series screen reads its extra. */
	public static long encode(String s) {
		return ParseUtil.parseLong(s);
	}
}
