package com.zalnera.android.util;

/** Small checks on text for the game centre screens. */
public class StringUtils2 {

	/** Null, empty, blank or the text "null". */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Whether the comma-separated list holds the item. */
	public static boolean contains(String list, String item) {
		if (isEmpty(list) || item == null) return false;
		for (String s : list.split(",")) {
			if (s.trim().equals(item)) return true;
		}
		return false;
	}
}
