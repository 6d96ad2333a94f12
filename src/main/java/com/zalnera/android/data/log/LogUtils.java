package com.zalnera.android.data.log;

/** Logs under a tag; see com.zalnera.android.util.LogUtils. */
public class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        com.zalnera.android.util.LogUtils.log(tag, msg);
    }
}
