package com.zalnera.android.util;

import com.zalnera.android.network.ParseUtil;

/** Reads the ids and numbers of links and remote commands; text that is not a number gives 0. */
public class UrlUtils {

	public static int toInt(String s) {
		return ParseUtil.parseInt(s);
	}

	public static int parseInt(String s) {
		return ParseUtil.parseInt(s);
	}

	public static long toLong(String s) {
		return ParseUtil.parseLong(s);
	}

	public static long parseId(String s) {
		return ParseUtil.parseLong(s);
	}

	public static long parse(String s) {
		return ParseUtil.parseLong(s);
	}
}
