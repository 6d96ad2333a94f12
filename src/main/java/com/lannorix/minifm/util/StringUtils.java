/*
 * Static helpers that parse date strings in the fixed yyyy-MM-dd HH:mm:ss pattern and turn them
 * into relative Chinese phrases, convert between second counts and clock strings, and parse
 * numbers and booleans with zero or false fallbacks. toDate is the shared entry for date strings:
 * friendly_time, isToday and toTimestamp all go through it, and it relies on isEmpty to skip blank
 * input. The e-mail pattern and the two date formatters are static and shared by every call.
 */
package com.lannorix.minifm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * Loose e-mail shape check: word characters with optional -, + or . separated parts, an @,
	 * then a domain that must contain at least one dot followed by word characters.
	 */
	private final static Pattern emailer = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	private final static SimpleDateFormat dateFormater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private final static SimpleDateFormat dateFormater2 = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Formats an epoch-millisecond value as an absolute yyyy-MM-dd HH:mm:ss string in the default
	 * time zone, with no relative wording.
	 */
	public static String friendly_time(long time) {
		Date date = new Date(time);
		return dateFormater.format(date);
	}

	/*
	 * 转换为友好时间显示，比如xx分钟前，xx小时前，xx天前，大于10天显示日期
	 */
	public static String friendly_time(String sdate) {
		// Unparsable or blank input yields "Unknown" rather than an empty string.
		Date time = toDate(sdate);
		if (time == null) {
			return "Unknown";
		}
		String ftime = "";
		Calendar cal = Calendar.getInstance();

		// Same local calendar date: under an hour reports minutes, floored at 1 (so 20 seconds ago
		// shows 1分钟前); otherwise it reports whole hours.
		if (dateFormater2.format(cal.getTime()).equals(dateFormater2.format(time))) {
            int hour = (int)((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0) {
                ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
            }
            else {
                ftime = hour + "小时前";
            }
		} else {
            // On another date, the day gap is the difference of epoch-day numbers (whole
            // 86,400,000 ms blocks counted from the epoch), so it follows UTC day boundaries
            // rather than local ones. A gap of 0 falls back to the hour or minute wording.
            long lt = time.getTime()/86400000;
            long ct = cal.getTimeInMillis()/86400000;
            int days = (int)(ct - lt);
            if(days == 0){
                int hour = (int)((cal.getTimeInMillis() - time.getTime()) / 3600000);
                if(hour == 0){
                    ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
                }else{
                    ftime = hour + "小时前";
                }
            }else if(days == 1)
            	 ftime = "昨天";
            else if(days == 2)
           	 	 ftime = "前天";
            else if(days > 2 && days <= 10){
            	// 3 to 10 days give a count such as 5天前; more than 10 days shows the plain date
            	// instead.
            	ftime = days+"天前";
			}else if(days > 10){
				ftime = dateFormater2.format(time);
			}
		}
		// A negative day gap, meaning a later time on another date, matches no branch and returns
		// the empty string.
		return ftime;
	}

	/**
	 * Blank input is rejected before matching. matches() requires the whole string to fit the
	 * pattern, so surrounding spaces make it fail.
	 */
	public static boolean isEmail(String email) {
		if (null == email || email.trim().length() == 0)
			return false;
		Matcher m = emailer.matcher(email);
		return m.matches();
	}

	/**
	 * Treats null, the empty string, the literal text "null", and strings made only of spaces,
	 * tabs, CR and LF as empty. Other whitespace, such as non-breaking spaces, counts as content.
	 */
	public static boolean isEmpty(String input) {
		if (input == null || "".equals(input) || "null".equals(input))
			return true;

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True only when sdate parses and falls on the current local date; unparsable input gives
	 * false.
	 */
	public static boolean isToday(String sdate) {
		boolean b = false;
		Date time = toDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = dateFormater2.format(today);
			String timeDate = dateFormater2.format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * 将字串转换为秒数，例如 "1:20" 为80秒
	 * 
	 * @return int (秒)
	 */
	public static int runTimeToSecond(String minutes) {
		// Blank input, a string with no colon, or more than three parts all return 0, and parts
		// that fail to parse count as 0 through toInt. Example: "1:02:03" gives (1*60+2)*60+3 =
		// 3723.
		int i = 0;
		if (!isEmpty(minutes)) {
			String[] t = minutes.split(":");
			if (t != null && t.length > 1) {
				if (t.length == 2) {
					int sec = StringUtils.toInt(t[1]);
					i = StringUtils.toInt(t[0]) * 60 + sec;
				} else if (t.length == 3) {
                    int sec = StringUtils.toInt(t[2]);
					int min = StringUtils.toInt(t[1]);
					i = ((StringUtils.toInt(t[0]) * 60 + min)*60) + sec;
				}

			}
		}
		return i;
	}

	/**
	 * 将秒转为字串， 例如 20分钟则显示 "20:00"
	 */
	public static String secondTo(int second) {
	
		// Hours are discarded because minutes are reduced mod 60 (the loop body runs at most
		// once). So 3725 seconds gives "02:05".
		int min = second / 60;
		while(min >=60){
			min = min %60;
		}
		int sec = second % 60;
		return new StringBuffer().append((min < 10 ? "0" + min : min))
				.append(":")
				.append((sec < 10 ? "0" + sec : sec))
				.toString();

	}
	
	/**
	 * 将秒转为字串， 例如 20分钟则显示 "20分钟00秒"
	 */
	public static String secondToFriendlyString(long second) {
	
		// Hours come from the total minutes before those are wrapped, and the hour part appears
		// only when it is non-zero. Example: 3725 gives 01小时02分钟05秒, and 65 gives 01分钟05秒.
		long min = second / 60;
		long h = min / 60;
		while(min >=60){
			min = min %60;
		}
		long sec = second % 60;
		StringBuffer sb  = new StringBuffer();
		if(0 != h ){
			sb.append(h < 10 ? "0" + h : h).append("小时");
			
		}
		sb.append((min < 10 ? "0" + min : min))
		.append("分钟")
		.append((sec < 10 ? "0" + sec : sec))
		.append("秒");
		return sb.toString();

	}
	
	
	/**
	 * 将秒转为字串， 例如 20分钟则显示 "00:20:00"
	 */
	public static String secondToRunTime(long second) {
		// Always three fields, and hours are not wrapped, so 90000 seconds gives 25:00:00. Padding
		// applies only below 10, so 100 hours prints as 100.
		long min = second / 60;
		long h = min / 60;
		while(min >=60){
			min = min %60;
		}
		long sec = second % 60;
		return new StringBuffer().append((h < 10 ? "0" + h : h))
				.append(":")
				.append((min < 10 ? "0" + min : min))
				.append(":")
				.append((sec < 10 ? "0" + sec : sec))
				.toString();

	}
	

	public static String sizeToString(long size) {
		
        return "";
    }

	

	/**
	 * Boolean.parseBoolean accepts "true" in any letter case and returns false for null, so every
	 * other input gives false.
	 */
	public static boolean toBool(String b) {
		boolean t = false;
		try {
			t = Boolean.parseBoolean(b);
		} catch (Exception e) {
		}
		return t;
	}

	/**
	 * Uses the full date-time pattern, so a date string without the time part fails to parse and
	 * yields null.
	 */
	public static Date toDate(String sdate) {
		Date d = null;
		if (!isEmpty(sdate)) {
			try {
				d = dateFormater.parse(sdate);
			} catch (ParseException e) {
			}
		}
		return d;
	}

	/**
	 * Non-null objects are parsed through toString, so an Integer 5 and the string "5" both give
	 * 5. Null and unparsable values give 0.
	 */
	public static int toInt(Object obj) {
		return obj != null ? toInt(obj.toString(), 0) : 0;
	}

	/**
	 * Any failure returns defValue, including null and numbers beyond the int range.
	 */
	public static int toInt(String str, int defValue) {
		int i = defValue;
		try {
			i = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return i;
	}

	
	/**
	 * Returns 0 for null, non-numeric or out-of-range input.
	 */
	public static long toLong(String str) {
		long i = 0;
		try {
			i = Long.parseLong(str);
		} catch (Exception e) {
		}
		return i;
	}
	 
	/**
	 * Accepts either a formatted date-time string, returning its epoch milliseconds, or a number
	 * of seconds multiplied by 1000. For example "1500" gives 1500000, and any other input gives
	 * 0.
	 */
	public static long toTimestamp(String d){
		 Date time = toDate(d);
		 if(time != null){
			 return time.getTime();
		 }
		 
		 return toLong(d)*1000 ;
	}

}
