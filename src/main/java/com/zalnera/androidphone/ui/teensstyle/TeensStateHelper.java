/*
 * Stores the teens-mode flag in the teens preferences file and keeps the TeensTimeManager timer in
 * step with it. checkTeensState runs the server comparison on the thread pool.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.content.Context;

import com.zalnera.android.gamecenter.SharedPreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.MainFragmentActivity;

public class TeensStateHelper {

    private final static String KEY = "teensStateModelKey";

    public static void reset() {

    }

    public static void checkTeensState(Context context, TeensStateListener listener) {
        ThreadPool.add(new TeensStateCheckTask(context, listener));
    }

    public static void setTeensState(Context context, boolean teensState) {
        SharedPreferencesUtils.setPreferences(context, "teens", KEY, teensState);
        // Turning the mode off stops the timer and zeroes every stored usage record. Turning it on
        // starts the timer unless MainFragmentActivity.teensModeOff is set.
        if (!teensState) {
            TeensTimeManager.getInstance(context).stopTimer();
            TeensTimeManager.getInstance(context).clearAll();
        }else if(!MainFragmentActivity.teensModeOff){
            TeensTimeManager.getInstance(context).startTimer();
        }
    }

    public static boolean isTeensState(Context context) {
        boolean teensState = SharedPreferencesUtils.getPreference(context, "teens",
                KEY, false);
        return teensState;
    }
}
