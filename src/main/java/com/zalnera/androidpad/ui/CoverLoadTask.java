/*
 * Fetches one recommend type's covers on a worker thread and stores them in the static
 * RecommendActivity.covers list. It then posts COVERS_LOADED to the activity's handler, with the
 * requested position as arg1.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.CoverItem;

/** Loads the covers of one recommend type into the screen's list. */
class CoverLoadTask implements Runnable {

	private final RecommendActivity activity;

	private final Context context;

	private final int position;

	private final String categoryId;

	private volatile boolean cancelled;

	CoverLoadTask(RecommendActivity activity, int position, String categoryId) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.position = position;
		this.categoryId = categoryId;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		ArrayList<CoverItem> loaded = DataProvider.getCovers(context, categoryId);
		// cancel only sets a flag and cannot stop a fetch already under way, so the flag is
		// checked afterwards. A stale result is dropped, and the shared list stays as it was.
		if (cancelled) {
			return;
		}
		// Both an empty list and null are reported as LOAD_FAILED.
		if (loaded == null || loaded.isEmpty()) {
			activity.handler.sendEmptyMessage(RecommendHandler.LOAD_FAILED);
			return;
		}
		RecommendActivity.covers = new ArrayList(loaded);
		activity.handler.sendMessage(activity.handler.obtainMessage(RecommendHandler.COVERS_LOADED, position, 0));
	}
}
