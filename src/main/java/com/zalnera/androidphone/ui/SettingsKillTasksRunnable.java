/*
 * Asks the activity's systemOptimize service to kill the packages collected in activity.items,
 * then empties the list. Any exception, including one from a null service, is logged, and the list
 * is then left as it was.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.LogUtils;

class SettingsKillTasksRunnable implements Runnable {

    final SettingsTmsCallback callback;

    SettingsKillTasksRunnable(SettingsTmsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.activity.systemOptimize.killTasksAsync(callback.activity.items, null);
            callback.activity.items.clear();
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
