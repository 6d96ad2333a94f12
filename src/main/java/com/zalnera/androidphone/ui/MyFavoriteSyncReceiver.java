/*
 * Broadcast receiver that rebinds the favorites screen's listeners when the sync-finish action
 * arrives. Other actions and null intents are ignored.
 */
package com.zalnera.androidphone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyFavoriteSyncReceiver extends BroadcastReceiver {

    final MyFavoriteActivity activity;

    MyFavoriteSyncReceiver(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant makes a null action a plain mismatch.
        if (intent != null && "com.zalnera.android.ACTION_SYNC_FINISH".equals(intent.getAction())) {
            activity.bindListeners();
        }
    }
}
