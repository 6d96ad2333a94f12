package com.zalnera.android.util;

import java.util.ArrayList;
import java.util.List;

/** Small list helpers. */
public class Lists {

	public static <T> ArrayList<T> newArrayList() {
		return new ArrayList<T>();
	}

	/** The list's size, 0 for null. */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
