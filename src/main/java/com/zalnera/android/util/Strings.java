package com.zalnera.android.util;

import java.util.regex.Pattern;

/** Small checks on text. */
public class Strings {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Whether the text matches the pattern, where "*" stands for any run of characters. */
	public static boolean match(String text, String pattern) {
		if (text == null || pattern == null) return false;
		StringBuilder re = new StringBuilder();
		for (String part : pattern.split("\\*", -1)) {
			re.append(Pattern.quote(part)).append(".*");
		}
		re.setLength(re.length() - 2);
		return Pattern.matches(re.toString(), text);
	}
}
