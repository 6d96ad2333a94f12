/*
 * Listens for the sync-finish broadcast and reloads the popup's history when it arrives.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理历史记录同步的广播
 */
class PopupSyncReceiver extends BroadcastReceiver {

    final HistoryPopupActivity activity;

    PopupSyncReceiver(HistoryPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and broadcasts with any other action are ignored, and calling equals on the
        // literal means a null action gives false instead of throwing.
        if (intent != null && "com.zalnera.android.ACTION_SYNC_FINISH"
                .equals(intent.getAction())) {
            activity.loadHistory();
        }
    }
}
