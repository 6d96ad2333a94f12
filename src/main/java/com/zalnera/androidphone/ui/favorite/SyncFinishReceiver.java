/*
 * On the sync-finish broadcast, reloads the fragment's adapter from local data and moves the
 * fragment out of loading into the list or empty view.
 */
package com.zalnera.androidphone.ui.favorite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncFinishReceiver extends BroadcastReceiver {
    final FavoriteFragment fragment;

    SyncFinishReceiver(FavoriteFragment favoriteFragment) {
        super();
        fragment = favoriteFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked too, so any other intent that reaches this receiver is ignored.
        if (intent != null && "com.zalnera.android.ACTION_SYNC_FINISH".equals(intent.getAction())) {
            fragment.adapter.reload();
            fragment.updateState(false);
        }
    }
}
