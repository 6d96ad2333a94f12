/*
 * Wraps one private SharedPreferences file, named after the canonical class name of
 * StatisticsTools, as a process-wide singleton holding string values. Reads return a default
 * instead of throwing. Writes go through the single shared editor, and commitChanges flushes them
 * right away. If the first getInstance call got a null context, prefs and editor stay null for the
 * life of the process, and every read or write only logs "Settings are null".
 */
package com.mivaro.newstatistics.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.newstatistics.StatisticsTools;

public class Preferences {
    private static volatile Preferences instance;
    private static final String prefsName = StatisticsTools.class.getCanonicalName();

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private Preferences(Context context) {
        if (null != context) {
            // Mode 0 is Context.MODE_PRIVATE.
            this.prefs = context.getSharedPreferences(prefsName, 0);
            this.editor = prefs.edit();
        }
    }

    /**
     * Double-checked locking on the volatile field; any context passed after the instance exists
     * is ignored.
     */
    public static Preferences getInstance(Context context) {
        if (null == instance) {
            synchronized (Preferences.class) {
                if (null == instance) {
                    instance = new Preferences(context);
                }
            }
        }

        return instance;
    }

    private String readValue(String key, String defaultValue) {
        String strResult = defaultValue;
        if (null == editor) {
            Logger.info("Preferences", "Settings are null");
        } else {
            try {
                // A value stored under key with a non-string type makes getString throw
                // ClassCastException, which is caught here so the default is returned.
                strResult = prefs.getString(key.toString(), defaultValue);
            } catch (Exception e) {
                Logger.error("Preferences", e.toString(), e);
            }
        }

        return strResult;
    }

    private boolean writeValue(String key, String value) {
        boolean isSuccess;
        if (null == this.editor) {
            Logger.info("Preferences", "Settings are null");
            isSuccess = false;
        } else {
            editor.putString(key.toString(), value);
            commitChanges();
            // true means the change was queued; with apply, the disk write happens later and its
            // outcome is not reported.
            isSuccess = true;
        }

        return isSuccess;
    }

    public final String getPref(String key) {
        // A missing key returns "" rather than null.
        String value = readValue(key, "");
        StringBuffer sb = new StringBuffer();
        sb.append("get key:").append(key).append('=').append(value);
        Logger.verbose("Preferences", sb.toString());
        return value;
    }

    @TargetApi(9)
    public final void commitChanges() {
        if (editor == null) {
            Logger.info("Preferences", "Settings are null");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }

    }

    /**
     * Synchronized so two appends on this instance cannot both read the old value and lose one
     * addition. Example: stored "a" plus "b" gives "a!#@#!b"; an empty or missing value gives just
     * "b".
     */
    public final synchronized void appendValue(String key, String addString) {
        String value = this.readValue(key, "");
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(value)) {
            sb.append(value).append("!#@#!").append(addString);
            value = sb.toString();
        } else {
            value = addString;
        }

        // Clears the builder so it can be reused for the log line.
        sb.delete(0, sb.length());
        sb.append("save append key:").append(key).append('=').append(value);
        Logger.verbose("Preferences", sb.toString());
        writeValue(key, value);
    }

    public final void removeKey(String key) {
        StringBuffer sb = new StringBuffer();
        sb.append("remove key:").append(key);
        Logger.verbose("Preferences", sb.toString());
        if (null == editor) {
            Logger.info("Preferences", "Settings are null");
        } else {
            editor.remove(key);
            commitChanges();
        }

    }

    public final synchronized void overwriteValue(String key, String s) {
        StringBuffer sb = new StringBuffer();
        sb.append("save cover key:").append(key).append('=').append(s);
        Logger.verbose("Preferences", sb.toString());
        writeValue(key, s);
    }

}
