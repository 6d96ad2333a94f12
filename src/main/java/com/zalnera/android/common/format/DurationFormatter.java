package com.zalnera.android.common.format;

import java.util.Locale;

/** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
public class DurationFormatter {

	public static String format(int seconds) {
		int s = Math.max(0, seconds);
		int h = s / 3600, m = s % 3600 / 60, sec = s % 60;
		return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%02d:%02d", m, sec);
	}
}
