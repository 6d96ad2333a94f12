package com.zalnera.android.vas.util;

import com.zalnera.android.util.LogUtils;

/** The value-added ads' debug trace (which ad was picked, the history of shown ads). */
public class AdDebugLog {

    static final String TAG = "vas_ad";

    public static void log(String msg) {
        LogUtils.log(TAG, msg);
    }
}
