/*
 * Runnable that fetches one page of channels of the given type through the activity's dataSource
 * and reports it to the activity's handler. A non-empty page becomes a map from vid to ChannelInfo
 * sent as message 1, and an empty or null page sends message 2.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

class SubscribeQueryTask implements Runnable {
    final SubscribeActivity activity;
    final int type;

    SubscribeQueryTask(SubscribeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        List<ChannelInfo> channels = this.activity.dataSource.loadChannelPage(this.type);
        // Only type 0 also reloads synced records and play history, and it does so before the
        // message is sent so the handler's snapshot copy sees them.
        if (this.type == 0) {
            this.activity.synced = SyncStore.getInstance(this.activity.getApplicationContext()).getRecentRecords(AccountPreferences.getUsername(this.activity.getApplicationContext()));
            this.activity.history = (new PlayHistory(this.activity.getApplicationContext())).getAllRecords();
        }

        if (channels != null && !channels.isEmpty()) {
            HashMap<Long, ChannelInfo> result = new HashMap();
            Iterator<ChannelInfo> iterator = channels.iterator();

            while(iterator.hasNext()) {
                ChannelInfo obj = iterator.next();
                // The map is keyed by vid, so when two channels share a vid only the later one
                // remains.
                result.put(obj.getVid(), obj);
            }

            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(1, result));
        } else {
            this.activity.handler.sendEmptyMessage(2);
        }

    }
}
