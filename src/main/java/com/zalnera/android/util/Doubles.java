package com.zalnera.android.util;

/** Small number checks. */
public class Doubles {

	/** Whether the number has no fractional part. */
	public static boolean isEqualInt(double d) {
		return d == Math.rint(d);
	}
}
