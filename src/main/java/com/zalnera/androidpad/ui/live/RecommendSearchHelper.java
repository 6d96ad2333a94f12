/*
 * Fetches the live recommendations for the activity's channel name on a new thread. It then hands
 * them to the recommend cover on the UI thread.
 */
package com.zalnera.androidpad.ui.live;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.RecommendItem;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Fills the live screen's cover with the channel's recommended programmes, off the main thread. */
class RecommendSearchHelper {

	private final LiveActivity activity;

	RecommendSearchHelper(LiveActivity activity) {
		this.activity = activity;
	}

	void init() {
		new Thread("LiveRecommend") {
			@Override
			public void run() {
				ArrayList<RecommendItem> items = null;
				try {
					items = DataProvider.getLiveRecommends(activity.getApplicationContext(), activity.channelName);
				} catch (Exception e) {
					Logger.error(e.toString(), e);
				}
				// A fetch that throws leaves the result null, and the cover keeps what it had. The
				// copy is final so the Runnable can capture it.
				final ArrayList<RecommendItem> result = items;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Nothing is changed once the activity is finishing.
						if (result != null && !activity.isFinishing()) {
							activity.recommendCover.setItems(result);
						}
					}
				});
			}
		}.start();
	}
}
