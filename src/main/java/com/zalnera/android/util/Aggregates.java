package com.zalnera.android.util;

import java.util.Collection;

/** Small collection checks. */
public class Aggregates {

	public static boolean isNullOrEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}
}
