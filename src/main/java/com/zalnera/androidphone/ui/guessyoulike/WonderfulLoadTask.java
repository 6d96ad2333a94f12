/*
 * Fetches recommended short-video items on a thread-pool thread. It posts code 0 with the result
 * when the list is non-empty, else code 1 with no object, to the fragment's handler.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.RecommendResult;

class WonderfulLoadTask implements Runnable {
	final WonderfulMomentFragment fragment;

	WonderfulLoadTask(final WonderfulMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		RecommendResult result = DataService
				.get(fragment.activity)
				.getRecommendCateShortVideoItems(fragment.activity);
		// A null result, a null list and an empty list all count as failure.
		if (result != null && result.getItems() != null
				&& result.getItems().size() > 0) {
			fragment.handler.sendMessage(fragment.handler.obtainMessage(0, result));
		} else {
			fragment.handler.sendMessage(fragment.handler.obtainMessage(1));
		}
	}
}
