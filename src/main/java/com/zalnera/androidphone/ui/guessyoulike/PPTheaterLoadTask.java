/*
 * Fetches recommended long-video items on a thread-pool thread. It posts a state code, with the
 * result object, to the fragment's handler.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.RecommendResult;

class PPTheaterLoadTask implements Runnable {
	final PPTheaterMomentFragment fragment;

	PPTheaterLoadTask(final PPTheaterMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Set on the worker thread and cleared by PPTheaterHandler when the result is handled.
		fragment.loading = true;

		RecommendResult result = DataService.get(fragment.activity)
				.getRecommendCateLongVideoItems(fragment.activity);
		// 4096: loaded, 4097: failed, 4098: no items
		int state = 4096;
		// A null result or null list counts as failed (4097), and an empty list as no items
		// (4098). The result object is attached in every case.
		if (result == null || result.getItems() == null) {
			state = 4097;
		} else if (result.getItems().isEmpty()) {
			state = 4098;
		}
		fragment.handler.sendMessage(fragment.handler
				.obtainMessage(state, result));
	}
}
