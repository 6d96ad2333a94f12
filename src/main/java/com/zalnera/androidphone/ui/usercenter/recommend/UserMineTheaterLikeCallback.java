/*
 * Called after a like request succeeds. If the row was not liked at bind time, it selects the like
 * icon and writes a RecommendLike SyncItem keyed by item id and user. UserMineTheaterAdapter
 * checks the same key when binding, so later binds show the like.
 */
package com.zalnera.androidphone.ui.usercenter.recommend;

import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.androidphone.ui.detail.layout.serials.DownloadStartListener;

import java.util.UUID;

/**
 * 猜你喜欢列表项点喜欢或顶事件后的运行接口
 *
 */
class UserMineTheaterLikeCallback implements DownloadStartListener {

    final UserMineTheaterLikeClickListener listener;
    final View view;

    UserMineTheaterLikeCallback(UserMineTheaterLikeClickListener l,
                           View v) {

        listener = l;
        view = v;
    }

    @Override
    public void onDownloadStarted() {
        // A row already liked is left as it is, and no second record is written.
        if (!listener.liked) {
            view.setSelected(true);
            SyncItem syncItem = new SyncItem();
            // Each record gets a fresh random uuid.
            syncItem.uuid = UUID.randomUUID().toString();
            syncItem.id = "" + listener.item.getId();
            syncItem.type = "RecommendLike";
            // Logged-in users are keyed by username, and guests by the device UUID, which matches
            // the adapter's lookup.
            if (AccountPreferences.getLogin(listener.adapter.outerView.context)) {
                syncItem.user = AccountPreferences.getUsername(listener.adapter.outerView.context);
            } else {
                syncItem.user = UUIDDatabaseHelper.getInstance(listener.adapter.outerView.context).getUUID();
            }
            SyncStore.getInstance(listener.adapter.outerView.context).insertOrUpdateRecord(syncItem, false, true);
        }
    }
}
