/*
 * Fetches the recommended items on a worker thread and reports to the screen's handler.
 * MSG_RECOMMEND carries the list, which the handler splits into the featured video and the grid.
 * MSG_FAILED brings up the error view.
 */
package com.zalnera.androidtv.ui.recommend;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the home screen's recommended videos (ChannelItem) off the main thread. */
final class LoadRecommendTask implements Runnable {
	private final TVRecommendActivity activity;

	LoadRecommendTask(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList items = null;
		try {
			items = ChannelDataSource.getInstance(activity.getApplicationContext()).getRecommendItems();
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		// An empty list also counts as a failure, since with no first item there is nothing to
		// feature.
		if (items != null && !items.isEmpty()) {
			activity.handler.obtainMessage(RecommendHandler.MSG_RECOMMEND, items).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(RecommendHandler.MSG_FAILED);
		}
	}
}
