/*
 * Keeps two once-per-period markers in the teens preferences file, one daily and one monthly, each
 * checked against the server clock. isNewDay and isNewMonth report whether the stored marker
 * differs from the current period. saveTodayDate and saveCurrentMonth write the current period, so
 * a caller checks first and saves once it has acted.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.content.Context;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.gamecenter.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeensDateUtils {

    public static boolean isNewDay(Context context) {
        long nowMillis = ServerClock.getTimeMillis();
        Date date = new Date(nowMillis);
        // Days are compared as formatted text, so server time is read in the device's default time
        // zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String saveDate = SharedPreferencesUtils.getPreference(context,
                "teens", "teens_style_date", "");
        // An empty stored value never equals a formatted date, so before the first save this
        // returns true.
        return !saveDate.equals(today);
    }

    public static void saveTodayDate(Context context) {
        long nowMillis = ServerClock.getTimeMillis();
        Date date = new Date(nowMillis);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
        SharedPreferencesUtils.setPreferences(context, "teens",
                "teens_style_date", today);
    }

    public static boolean isNewMonth(Context context) {
        long nowMillis = ServerClock.getTimeMillis();
        Date date = new Date(nowMillis);
        String currentMonth = new SimpleDateFormat("yyyy-MM").format(date);
        String saveDate = SharedPreferencesUtils.getPreference(context,
                "teens", "download_app_tip_date", "");
        // The monthly marker follows the same rule with a yyyy-MM key, so any day in the same
        // month reads as not new.
        return !saveDate.equals(currentMonth);
    }

    public static void saveCurrentMonth(Context context) {
        long nowMillis = ServerClock.getTimeMillis();
        Date date = new Date(nowMillis);
        String currentMonth = new SimpleDateFormat("yyyy-MM").format(date);
        SharedPreferencesUtils.setPreferences(context, "teens",
                "download_app_tip_date", currentMonth);
    }

}
