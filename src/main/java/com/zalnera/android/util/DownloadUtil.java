package com.zalnera.android.util;

import java.util.Collection;

/** Small checks of the game download screens. */
public class DownloadUtil {

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}
}
