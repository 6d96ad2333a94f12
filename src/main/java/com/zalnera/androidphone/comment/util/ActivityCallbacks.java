package com.zalnera.androidphone.comment.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the measured soft-keyboard height between runs (KeyboardUtil's store).
 */
class ActivityCallbacks {

    private static final String PREFS_NAME = "keyboard";
    private static final String KEY_HEIGHT = "keyboard_height";

    private ActivityCallbacks() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved keyboard height, or defaultHeight when none was saved. */
    static int getKeyboardHeight(Context context, int defaultHeight) {
        return prefs(context).getInt(KEY_HEIGHT, defaultHeight);
    }

    /** Stores the height; true when it was written. */
    static boolean saveKeyboardHeight(Context context, int height) {
        return prefs(context).edit().putInt(KEY_HEIGHT, height).commit();
    }
}
