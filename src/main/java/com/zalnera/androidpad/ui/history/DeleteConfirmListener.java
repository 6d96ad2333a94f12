package com.zalnera.androidpad.ui.history;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryGroup;
import com.zalnera.android.data.model.HistoryItem;

import java.util.ArrayList;

/**
 * "OK" of a one-row delete question: the row leaves its store (a filter in the filter history, a
 * local play in the play history, a cloud entry through the sync manager; a url play merged into
 * the cloud list is local only) and the list shows the rest.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final BaseHistoryAdapter adapter;
	private final Object item;

	DeleteConfirmListener(BaseHistoryAdapter adapter, Object item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Context context;
		if (adapter instanceof FilterHistoryAdapter) {
			FilterHistoryAdapter filters = (FilterHistoryAdapter) adapter;
			context = filters.context;
			if (item instanceof HistoryGroup) {
				com.zalnera.android.data.db.HistoryDatabase.getInstance(context).delete((HistoryGroup) item);
			}
			if (!(context instanceof HistoryActivity)) {
				filters.reload();
			}
		} else if (adapter instanceof VideoHistoryAdapter) {
			VideoHistoryAdapter videos = (VideoHistoryAdapter) adapter;
			context = videos.context;
			if (item instanceof HistoryItem) {
				videos.database.delete((HistoryItem) item);
			} else if (item instanceof HistoryEntry) {
				HistoryEntry entry = (HistoryEntry) item;
				if (entry.urlVideo) {
					deleteLocal(videos.database.getAll(), entry, false);
				} else {
					HistorySyncManager.getInstance(context).deleteEntry(entry, false);
				}
			}
			if (!(context instanceof HistoryActivity)) {
				videos.reload();
			}
		} else {
			VideoHistoryDialogAdapter videos = (VideoHistoryDialogAdapter) adapter;
			context = videos.context;
			if (item instanceof HistoryItem) {
				videos.historyStore.delete((HistoryItem) item);
			} else if (item instanceof HistoryEntry) {
				HistoryEntry entry = (HistoryEntry) item;
				if (entry.urlPlay) {
					deleteLocal(videos.historyItems, entry, true);
				} else {
					HistorySyncManager.getInstance(context).deleteEntry(entry, false);
				}
			}
			videos.loadHistory();
		}
		if (context instanceof HistoryActivity) {
			HistoryActivity activity = (HistoryActivity) context;
			activity.switchTab(activity.currentTab, activity.editMode);
		}
	}

	/** The local play a merged url entry stands for: same channel (by vid in the dialog, by id in the list). */
	private void deleteLocal(ArrayList<HistoryItem> local, HistoryEntry entry, boolean byVid) {
		if (local == null || entry.channelId == null) {
			return;
		}
		com.zalnera.android.data.history.HistoryDatabase store = adapter instanceof VideoHistoryAdapter
				? ((VideoHistoryAdapter) adapter).database : ((VideoHistoryDialogAdapter) adapter).historyStore;
		for (HistoryItem h : local) {
			if (h.channel != null
					&& entry.channelId.equals(String.valueOf(byVid ? h.channel.getVid() : h.channel.getId()))) {
				store.delete(h);
				return;
			}
		}
	}
}
