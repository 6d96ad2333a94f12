/*
 * Static app-wide settings plus small checks: the width of an activity's default display, and
 * tests of whether an integer type code or a string id matches fixed values.
 */
package com.zalnera.androidphone.common;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

public abstract class AppUtil {
    /**
     * These fields are public static and not final, so any code can reassign them while the app
     * runs.
     */
    public static String downloadUrl =  "http://download.vendor.example/android/aPhone_diyitiyu.apk";
    public static String sportPackageName = "com.zalnera.androidphone.sport";
    public static String channelId = "apptop1";
    public static String appId = "63629";

    public final static int getScreenWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static boolean isSpecialType(int type) {
        if (type == 211231
                || type == 211241
                || type == 211240) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTargetId(String vid) {
        // An empty or non-numeric vid never matches: empty is rejected first, and otherwise -1 is
        // the fallback passed to ParseUtil.parseInt.
        if (!TextUtils.isEmpty(vid) && ParseUtil.parseInt(vid, -1) == 211297) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSupportedType(int type) {
        if (type == 1
                || type == 2
                || type == 3
                || type == 4
                || type == 75099
                || type == 210784
                ) {
            return true;
        } else {
            return false;
        }
    }
}
