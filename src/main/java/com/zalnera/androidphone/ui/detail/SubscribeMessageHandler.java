/*
 * Applies the results of SubscribeActivity's loading tasks on the handler's thread. Message 3 only
 * publishes freshly loaded records. Messages 1 and 2 finish a page request from
 * SubscribeQueryTask: 1 carries a vid-keyed map of channels to merge into channelMap, and 2 means
 * the page was empty. Every message clears isLoading, which SubscribePullListener checks before
 * starting a refresh.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.androidpad.R;

import java.util.HashMap;

class SubscribeMessageHandler extends Handler {
    final SubscribeActivity activity;

    SubscribeMessageHandler(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.isLoading = false;
        if (msg.what == 3) {
            if (this.activity.adapter != null) {
                // The synced and history fields written by the task are copied to the snapshot
                // fields only when the adapter exists.
                this.activity.snapshotSynced = this.activity.synced;
                this.activity.snapshotHistory = this.activity.history;
                this.activity.adapter.notifyDataSetChanged();
            }

        } else {
            // Each page result starts with hasMore false; only a non-empty page in message 1 sets
            // it back to true.
            this.activity.hasMore = false;
            this.activity.loadingView.setVisibility(View.GONE);
            if (msg.what == 1) {
                this.activity.snapshotSynced = this.activity.synced;
                this.activity.snapshotHistory = this.activity.history;
                HashMap result = (HashMap)msg.obj;
                if (result != null && !result.isEmpty()) {
                    if (this.activity.channelMap == null) {
                        this.activity.channelMap = result;
                    } else {
                        this.activity.channelMap.putAll(result);
                    }

                    // A page of fewer than 10 entries triggers a requery when the cursor count
                    // differs from channelMap's size, so that cursor rows and the map line up.
                    // Example: 7 new entries, 12 cursor rows and 17 mapped channels cause a
                    // requery.
                    if (result.size() < 10 && this.activity.cursor != null && this.activity.cursor.getCount() != this.activity.channelMap.size()) {
                        this.activity.cursor.requery();
                    }

                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.hasMore = result.size() > 0;
                    // pageIndex only advances after a non-empty page.
                    ++this.activity.pageIndex;
                }
            } else if (msg.what == 2) {
                // The empty view is shown only when nothing at all has been loaded.
                if (this.activity.channelMap == null || this.activity.channelMap.isEmpty()) {
                    this.activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                }
            }

            // Both indicators are stopped whatever the result, and load-more stays enabled only
            // while hasMore is true.
            this.activity.listView.stopLoadMore();
            this.activity.listView.stopRefresh();
            if (!this.activity.hasMore) {
                this.activity.listView.setPullLoadEnable(false);
            } else {
                this.activity.listView.setPullLoadEnable(true);
            }

        }
    }
}
