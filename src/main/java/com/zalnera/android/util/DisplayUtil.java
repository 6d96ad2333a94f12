/*
 * Converts between dp and pixels with the display's density, and reports the display's pixel size.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Converts between dp and pixels and tells the screen's size in pixels. */
public class DisplayUtil {

	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dip2px(Context context, double dip) {
		// Adds 0.5 and then truncates: 11dp at density 1.5 gives 16.5 + 0.5 = 17, but -1dp at
		// density 2 gives -1, not -2.
		return (int) (dip * metrics(context).density + 0.5f);
	}

	public static int dipToPx(Context context, double dip) {
		return dip2px(context, dip);
	}

	public static int px2dip(Context context, double px) {
		return (int) (px / metrics(context).density + 0.5f);
	}

	public static int screenWidthPx(Context context) {
		return metrics(context).widthPixels;
	}

	public static int screenHeightPx(Context context) {
		return metrics(context).heightPixels;
	}
}
