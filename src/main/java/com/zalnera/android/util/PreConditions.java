package com.zalnera.android.util;

/** Argument checks. */
public class PreConditions {

	/** The argument itself; a NullPointerException when it is null. */
	public static <T> T checkNotNull(T value) {
		if (value == null) throw new NullPointerException();
		return value;
	}
}
