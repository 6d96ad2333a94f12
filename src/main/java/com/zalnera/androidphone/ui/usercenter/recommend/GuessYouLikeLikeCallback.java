/*
 * Runs after a like request succeeds. When the entry was not already liked, it marks the like icon
 * selected and stores a RecommendLike sync item for the current user through SyncStore.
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
class GuessYouLikeLikeCallback implements DownloadStartListener {
	
	final GuessYouLikeLikeClickListener listener;
	final View view;
	
	GuessYouLikeLikeCallback(GuessYouLikeLikeClickListener l,
			View v) { 
		
		listener = l;
		view = v;
	}

	@Override
	public void onDownloadStarted() {
		// liked was captured when the click listener was built; for an entry already liked this
		// method changes nothing and writes no record.
		if (!listener.liked) {
			view.setSelected(true);
			SyncItem syncItem = new SyncItem();
			syncItem.uuid = UUID.randomUUID().toString();
			syncItem.id = "" + listener.item.getId();
			syncItem.type = "RecommendLike";
			// Logged-in users are keyed by username, and guests by the device UUID from
			// UUIDDatabaseHelper.
			if (AccountPreferences.getLogin(listener.view.context)) {
				syncItem.user = AccountPreferences.getUsername(listener.view.context);
			} else {
				syncItem.user = UUIDDatabaseHelper.getInstance(listener.view.context).getUUID();
			}
			SyncStore.getInstance(listener.view.context).insertOrUpdateRecord(syncItem, false, true);
		}
	}
}
