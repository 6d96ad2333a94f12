package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that a push-screen (DLNA) session broke off, and updates the main screen's playing-device
 * entry.
 */
class BreakReceiver extends BroadcastReceiver {
    final MainFragmentActivity activity;

    BreakReceiver(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateDlnaVisibility();
    }
}
