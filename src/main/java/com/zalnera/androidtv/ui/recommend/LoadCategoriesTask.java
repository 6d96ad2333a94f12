/*
 * Fetches the navigators on a worker thread and hands them to the screen's handler as
 * MSG_CATEGORIES, which fills the bottom row and lays the screen out again.
 */
package com.zalnera.androidtv.ui.recommend;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the channels (Navigator) of the home screen's bottom row off the main thread. */
final class LoadCategoriesTask implements Runnable {
	private final TVRecommendActivity activity;

	LoadCategoriesTask(TVRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList navigators = null;
		try {
			navigators = ChannelDataSource.getInstance(activity.getApplicationContext()).getNavigators();
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		// A failed or null fetch still posts, with an empty list, because the handler passes obj
		// straight to addAll, which would throw on null.
		activity.handler.obtainMessage(RecommendHandler.MSG_CATEGORIES,
				navigators != null ? navigators : new ArrayList()).sendToTarget();
	}
}
