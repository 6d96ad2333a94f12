package com.zalnera.android.util;

import java.util.List;

/** Small list helpers. */
public class ListUtils {

	/** The last index of the list, -1 for an empty or null one. */
	public static int lastIndex(List<?> list) {
		return list == null ? -1 : list.size() - 1;
	}
}
