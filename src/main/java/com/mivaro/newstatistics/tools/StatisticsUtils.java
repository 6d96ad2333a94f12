/*
 * Static helpers, of which getCurrentTimestamp formats the current local time as a compact digit
 * string for event records.
 */
package com.mivaro.newstatistics.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsUtils {

    public StatisticsUtils(){

    }
    
	public static Map getJsonMap() {
		Map map = new HashMap();
		try {
			JSONObject json = new JSONObject();
			Iterator iterator = json.keys();
			String key;
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				map.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			Logger.error(StatisticsUtils.class.getSimpleName(), e.toString(), e);
		}
		return map;
	}

	public static String getCurrentTimestamp() {
		Calendar calendar = Calendar.getInstance();
		// The pattern gives 17 digits: year, month, day, hour on a 24-hour clock, minutes, seconds
		// and milliseconds, so a time of 14:05:09.042 ends in 140509042.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return sdf.format(calendar.getTimeInMillis()).toString();

	}

}
