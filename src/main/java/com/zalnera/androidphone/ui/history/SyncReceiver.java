/*
 * When the sync-finish broadcast arrives, refreshes the fragment's data and then updates its view
 * state with false, the same steps FragmentSyncListener takes on a sync result.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理历史记录同步的广播
 */
class SyncReceiver extends BroadcastReceiver {

    final HistoryFragment fragment;

    SyncReceiver(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and other actions are ignored, and the literal-first equals tolerates a
        // null action.
        if (intent != null && "com.zalnera.android.ACTION_SYNC_FINISH"
                .equals(intent.getAction())) {
            fragment.refreshData();
            fragment.updateViewState(false);
        }
    }

}
