/*
 * Fetches one recommend type's videos on a worker thread, stores them in the static
 * RecommendActivity.details list and sends DETAILS_LOADED. cancel only sets a flag, so a result
 * that arrives after it is dropped.
 */
package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.VideoInfo;

/** Loads the videos of one recommend type (the horizontal list under the covers). */
class DetailLoadTask implements Runnable {

	private final RecommendActivity activity;

	private final Context context;

	private final String categoryId;

	private volatile boolean cancelled;

	DetailLoadTask(RecommendActivity activity, int position, String categoryId) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.categoryId = categoryId;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		ArrayList<VideoInfo> loaded = DataProvider.getRecommendVideos(context, categoryId);
		if (cancelled) {
			return;
		}
		// Only null is a failure here; an empty list is stored and reported as loaded.
		if (loaded == null) {
			activity.handler.sendEmptyMessage(RecommendHandler.LOAD_FAILED);
			return;
		}
		RecommendActivity.details = new ArrayList(loaded);
		activity.handler.sendEmptyMessage(RecommendHandler.DETAILS_LOADED);
	}
}
