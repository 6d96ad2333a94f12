package com.zalnera.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times for the player, the ad timers and the schedule screens. */
public class TimeUtil {

	private static final long DAY = 24L * 60 * 60 * 1000;

	/** Milliseconds as "HH:mm:ss". */
	public static String stringForHMS(int millis) {
		int total = Math.max(0, millis / 1000);
		return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
	}

	/** A date as "yyyy-MM-dd HH:mm:ss". */
	public static String dateToStrLong(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getStringDate() {
		return dateToStrLong(new Date());
	}

	/** Now, in milliseconds. */
	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/** Midnight today, in milliseconds. */
	public static long getStartOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Whether more than a day has gone by since the time. */
	public static boolean longerThanOneDay(long millis) {
		return System.currentTimeMillis() - millis > DAY;
	}

	/** "HH:mm:ss", "mm:ss" or plain seconds as seconds; 0 when it cannot be read. */
	public static int getSeconds(String duration) {
		if (duration == null) return 0;
		String[] parts = duration.trim().split(":");
		int seconds = 0;
		try {
			for (String p : parts) {
				seconds = seconds * 60 + (int) Double.parseDouble(p.trim());
			}
		} catch (NumberFormatException e) {
			return 0;
		}
		return seconds;
	}

	/** Milliseconds left as days, hours and minutes ("1天2小时3分"), or minutes alone. */
	public static String getLeftTime(long millis) {
		long minutes = Math.max(0, millis) / 60000;
		long days = minutes / (24 * 60), hours = minutes % (24 * 60) / 60, mins = minutes % 60;
		StringBuilder sb = new StringBuilder();
		if (days > 0) sb.append(days).append("天");
		if (days > 0 || hours > 0) sb.append(hours).append("小时");
		sb.append(mins).append("分");
		return sb.toString();
	}
}
