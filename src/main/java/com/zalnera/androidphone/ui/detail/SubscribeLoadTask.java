/*
 * Runnable that reloads the user's synced recent records and the local play history into the
 * activity's synced and history fields. It then posts message 3, so SubscribeMessageHandler copies
 * both fields into the snapshot fields on the handler's thread and refreshes the adapter.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;

class SubscribeLoadTask implements Runnable {

    final SubscribeActivity activity;

    SubscribeLoadTask(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.synced = SyncStore.getInstance(this.activity.getApplicationContext()).getRecentRecords(AccountPreferences.getUsername(this.activity.getApplicationContext()));
        this.activity.history = (new PlayHistory(this.activity.getApplicationContext())).getAllRecords();
        this.activity.handler.sendEmptyMessage(3);
    }
}
