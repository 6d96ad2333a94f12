/*
 * Fetches the sports categories on whatever thread runs it and reports the outcome through the
 * activity's handler, so the category list is only touched on that handler's thread.
 */
package com.zalnera.androidtv.ui.sport;

import com.zalnera.android.data.ChannelDataSource;
import com.zalnera.android.util.Logger;

import java.util.ArrayList;

/** Loads the sports categories (NavItem) off the main thread and hands them to UiHandler. */
final class DataLoadRunnable implements Runnable {
	private final TVSportsCategoryActivity activity;

	DataLoadRunnable(TVSportsCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList categories = null;
		try {
			categories = ChannelDataSource.getInstance(activity.getApplicationContext()).getSportsCategories();
		} catch (Exception e) {
			Logger.e(e.toString());
		}
		// A thrown exception and a null result both end as MSG_FAILED, while an empty list still
		// goes out as MSG_LOADED.
		if (categories != null) {
			activity.handler.obtainMessage(UiHandler.MSG_LOADED, categories).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(UiHandler.MSG_FAILED);
		}
	}
}
