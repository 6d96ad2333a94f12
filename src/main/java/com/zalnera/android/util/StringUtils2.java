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

	/** Whether the list holds the item. */
	public static boolean contains(String[] list, String item) {
		if (list == null || item == null) return false;
		for (String s : list) {
			if (item.equals(s)) return true;
		}
		return false;
	}
}
