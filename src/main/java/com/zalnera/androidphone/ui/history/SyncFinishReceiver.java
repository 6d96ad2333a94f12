package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the history sync has finished, the activity binds the synced list.
 */
class SyncFinishReceiver extends BroadcastReceiver {
    final HistoryActivity activity;

    SyncFinishReceiver(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.zalnera.android.ACTION_SYNC_FINISH".equals(intent.getAction())) {
            activity.bindListeners();
        }
    }
}
