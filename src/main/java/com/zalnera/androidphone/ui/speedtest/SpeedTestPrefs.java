/*
 * Reads and writes three speed-test values in the speed_test preference store: a video id, a play
 * IP and the time of the last test. Every method catches and logs its exceptions, so a getter that
 * fails returns its fallback and a setter that fails writes nothing. Setters also skip the write
 * when the context is null.
 */
package com.zalnera.androidphone.ui.speedtest;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

public class SpeedTestPrefs {
    private static String PREF_NAME = "speed_test";

    public static long getVideoId(Context context) {
        long videoId = 0;
        try {
            videoId = PreferencesUtils.getPreference(context, PREF_NAME, "video_id", (long) 0);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return videoId;
    }

    public static void setVideoId(Context context, long videoId) {
        if (context != null) {
            try {
                PreferencesUtils.setPreferences(context, PREF_NAME, "video_id", videoId);
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    public static void setPlayIp(Context context, String playIp) {
        if (context != null) {
            try {
                PreferencesUtils.setPreferences(context, PREF_NAME, "play_ip", playIp);
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    public static String getPlayIp(Context context) {
        // Starts as null rather than the empty default passed below, so a read that throws returns
        // null; callers such as SpeedTester test it with TextUtils.isEmpty, which treats null and
        // empty alike.
        String playIp = null;
        try {
            playIp = PreferencesUtils.getPreference(context, PREF_NAME, "play_ip", "");
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return playIp;
    }

    /**
     * SpeedTester stores SystemClock.elapsedRealtime here, milliseconds since boot, and later
     * compares it against the same clock.
     */
    public static void setSpeedTime(Context context, long speedTime) {
        if (context != null) {
            try {
                PreferencesUtils.setPreferences(context, PREF_NAME, "speed_time", speedTime);
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    public static long getSpeedTime(Context context) {
        long speedTime = 0;
        try {
            speedTime = PreferencesUtils.getPreference(context, PREF_NAME, "speed_time", (long) 0);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return speedTime;
    }
}
