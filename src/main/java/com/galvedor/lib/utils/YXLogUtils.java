package com.galvedor.lib.utils;

import android.util.Log;

import com.galvedor.lib.GalveDorManager;

/**
 * The push library's log: info and debug lines only while GalveDorManager's log flag is on,
 * warnings and errors always.
 */
public class YXLogUtils {

    public static void d(String tag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (GalveDorManager.getLogDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
