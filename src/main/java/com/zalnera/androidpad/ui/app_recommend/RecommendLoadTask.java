/*
 * Fetches the list once and, unless cancelled meanwhile, posts itself as LOADED even when the
 * result is null, leaving the handler to tell failure from success.
 */
package com.zalnera.androidpad.ui.app_recommend;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.AppList;

/** Loads the recommended apps. */
class RecommendLoadTask implements Runnable {

	private final AppRecommendActivity activity;

	volatile boolean cancelled;

	AppList result;

	RecommendLoadTask(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		result = DataProvider.getRecommendApps(activity.getApplicationContext());
		if (!cancelled) {
			activity.handler.sendMessage(activity.handler.obtainMessage(RecommendHandler.LOADED, this));
		}
	}
}
