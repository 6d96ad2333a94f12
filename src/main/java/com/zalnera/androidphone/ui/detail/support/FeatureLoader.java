/*
 * Starts feature fetches and remembers the callback for FeatureHandler.
 */
package com.zalnera.androidphone.ui.detail.support;

import android.content.Context;

import com.zalnera.android.util.ThreadPool;

public class FeatureLoader {
	FeatureCallback callback;
	int requestId = 0;

	private FeatureHandler handler = new FeatureHandler(this);

	public void load(Context context, long vid, FeatureCallback callback) {
		// Invalid input returns before requestId changes, so an earlier pending request still
		// reaches the old callback.
		if(callback == null || vid <= 0) {
			return;
		}

		this.callback = callback;
		++requestId;

		ThreadPool.add(new FeatureFetcher(
				context, requestId, vid, handler));
	}
}
