/*
 * Thin forwards to ParseUtil and DateUtils for turning text into ints and dates into formatted
 * text.
 */
package com.zalnera.android.util;

import java.util.Date;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

/** Ids and dates as text. */
public class StringIdUtil {

	public static int toInt(String s) {
		return ParseUtil.parseInt(s);
	}

	public static String formatDate(Date date, String pattern) {
		return DateUtils.dateToString(date, pattern);
	}
}
