package com.zalnera.android.util;

import com.zalnera.android.network.ParseUtil;

/** Ids out of text; 0 when it is not a number. */
public class ParseUtils {

	public static long parseId(String s) {
		return ParseUtil.parseLong(s);
	}

	public static long toLong(String s) {
		return ParseUtil.parseLong(s);
	}
}
