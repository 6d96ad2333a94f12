package com.zalnera.androidpad.ui;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.AppList;

/** Loads the app store's apps off the main thread and hands them to the screen's handler. */
class AppListLoader implements Runnable {

	private final AppStoreActivity activity;

	AppListLoader(AppStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(AppStoreHandler.MSG_LOADING);
		AppList list = DataProvider.getRecommendApps(activity.getApplicationContext());
		activity.handler.obtainMessage(AppStoreHandler.MSG_LOADED, list == null ? null : list.apps)
				.sendToTarget();
	}
}
