/*
 * Fixes the category when the task is built and fetches page 1, sorted by rank, on its own thread.
 * It then adds the items to activity.list on the UI thread and sends LOADED or FAILED to the
 * handler.
 */
package com.zalnera.androidpad.ui;

import java.util.List;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoListData;

/** Loads the ranking of the chosen category: its first page of videos, sorted by rank. */
class RankLoadTask extends Thread {

	private final RankActivity activity;

	private final Context context;

	private final int categoryId;

	private volatile boolean cancelled;

	RankLoadTask(RankActivity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		// A selectedIndex of -1 falls back to the first category. The id is read once here, so a
		// later change of selection does not affect this load.
		this.categoryId = activity.categoryIds[Math.max(0, activity.selectedIndex)];
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		final VideoListData data = DataProvider.getVideoList(context, categoryId, 1, null, SortType.SORT_RANK_SHORT);
		if (cancelled) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again on the UI thread, because cancel may have been called while this
				// runnable waited, and a null list leaves nothing to add to.
				if (cancelled || activity.list == null) {
					return;
				}
				List items = data == null ? null : data.getItems();
				if (items != null) {
					activity.list.addAll(items);
				}
				// A response with null items still reports LOADED; only a null response reports
				// FAILED.
				activity.handler.sendEmptyMessage(data == null ? RankHandler.FAILED : RankHandler.LOADED);
			}
		});
	}
}
