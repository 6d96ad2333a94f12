/*
 * Runs the settings screen's cache work on the main thread. Message 1 comes from
 * ClearCacheRunnable after deletion and hides the overlay, restarts the background task and shows
 * a toast. Message 2 comes from CacheSizeRunnable with the formatted size.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;

class SettingsClearCacheHandler extends Handler {

    final SettingsActivity activity;

    SettingsClearCacheHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Background work can finish after the activity has started finishing, so messages that
        // arrive then are dropped.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                activity.startBackgroundTask();
                ToastUtils.showToast(activity, R.string.clear_cache_done, Toast.LENGTH_SHORT);
                if ("deft".toLowerCase().contains("appmanager")) {
                    activity.checkTmsInstall();
                }
                break;
            // Here msg.obj must be a String, and CacheSizeRunnable supplies one.
            case 2:
                ((TextView) activity.findViewById(R.id.settings_clear_value)).setText((String) msg.obj);
                break;
        }
    }
}
