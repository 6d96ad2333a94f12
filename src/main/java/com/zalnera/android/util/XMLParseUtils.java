package com.zalnera.android.util;

import android.text.TextUtils;

/** Helpers of the XML readers. */
public class XMLParseUtils {

	/** The first text when it has something, else the second. */
	public static String chooseString(String first, String second) {
		return TextUtils.isEmpty(first) ? second : first;
	}
}
