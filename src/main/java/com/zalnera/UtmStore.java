/*
 * Reads the stored UTM channel from shared preferences, but only when it was saved on the current
 * day. An entry from another day is cleared instead and reported as an empty string, so stale
 * channels expire daily.
 */
package com.zalnera;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

/**
 * UTM渠道，用于统计报表系统来源
 * 每个UTM保留1天
 */
public class UtmStore {

    /**
     * 获取UTM
     */
    public static String getUtm(Context context) {
        String utm = "";
        try {
            SharedPreferences sp = PreferencesUtils.getPreferences(context);
            // A missing timestamp reads as 0, and the same 0 is what clearUtm writes back.
            long lastTime = sp.getLong("utm_save_last_time", 0);

            boolean isToday = DateUtils.isToday(lastTime);
            // A stale value is wiped rather than returned, so every caller after midnight gets an
            // empty string.
            if (!isToday) {
                clearUtm(context);
            } else {
                utm = sp.getString("utm", "");
            }

        } catch (Exception e) {
            // Errors are logged and the method still returns the empty default rather than
            // throwing.
            LogUtils.error("" + e);
        }
        return utm;
    }

    /**
     * 清除UTM
     */
    private static void clearUtm(Context context) {

        try {
            SharedPreferences.Editor sp = PreferencesUtils.getEditor(context);
            sp.putString("utm", "");
            sp.putLong("utm_save_last_time", 0);
            // commit writes synchronously, so a getUtm call right after this sees the cleared
            // values.
            sp.commit();
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
