package com.zalnera.androidpad.ui.usercenter;

import android.content.DialogInterface;

import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;

/**
 * Deleting a history row was confirmed: a local row goes from the database, a synced one through
 * the sync manager (a synced direct-play row came from the database, so it goes there); the list
 * loads again.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final UserVideoHistoryAdapter adapter;
	private final Object item;

	DeleteConfirmListener(UserVideoHistoryAdapter adapter, Object item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (item instanceof HistoryItem) {
			adapter.historyManager.delete((HistoryItem) item);
		} else if (item instanceof HistoryEntry) {
			HistoryEntry entry = (HistoryEntry) item;
			if (entry.directPlay) {
				if (adapter.localItems != null) {
					for (HistoryItem local : adapter.localItems) {
						if (entry.channelId.equals(String.valueOf(local.channel.getId()))) {
							adapter.historyManager.delete(local);
							break;
						}
					}
				}
			} else {
				HistorySyncManager.getInstance(adapter.context).deleteEntry(entry, false);
			}
		}
		adapter.loadHistory();
	}
}
