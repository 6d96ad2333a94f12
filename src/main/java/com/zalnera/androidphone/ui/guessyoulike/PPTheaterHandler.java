/*
 * Applies a load result, posted by PPTheaterLoadTask, on the looper of the thread that created the
 * handler. It clears the fragment's loading flag and switches the views for the state code. For a
 * loaded result it adds the items, jumps to the first page, transforms that page and refreshes the
 * count text.
 */
package com.zalnera.androidphone.ui.guessyoulike;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.RecommendResult;

class PPTheaterHandler extends Handler {
	final PPTheaterMomentFragment fragment;

	PPTheaterHandler(final PPTheaterMomentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		// Results that arrive after the activity is gone or finishing are dropped, and loading
		// stays set.
		if (fragment.getActivity() == null
				|| fragment.getActivity().isFinishing()) {
			return;
		}
		// loading must be cleared before updateViewState, which shows the progress view whenever
		// loading is true.
		fragment.loading = false;
		fragment.updateViewState(msg.what);
		switch (msg.what) {
			case 4096:
				// data is ok
				if (msg.obj != null && msg.obj instanceof RecommendResult) {
					RecommendResult result = (RecommendResult) msg.obj;

					fragment.adapter.addItems(result.getItems());
					fragment.viewPager.setCurrentItem(0);
					fragment.transformCurrentPage();
					fragment.updateItemCount();
				}
				break;

			default:
				break;
		}
	}
}
