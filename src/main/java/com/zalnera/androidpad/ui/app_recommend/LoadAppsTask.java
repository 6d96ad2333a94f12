/*
 * Fetches the must-have list and then the recommended list, and, unless cancelled meanwhile, posts
 * itself to the activity's handler. Only a missing must-have list makes the message FAILED; a
 * missing recommended list still counts as LOADED.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.AppList;

/** Loads the must-have apps (the list) and the recommended ones (the grid above it). */
class LoadAppsTask implements Runnable {

	private final AppMustRecommandActivity activity;

	volatile boolean cancelled;

	AppList all;

	AppList recommended;

	LoadAppsTask(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		all = DataProvider.getMustApps(context);
		recommended = DataProvider.getRecommendApps(context);
		if (!cancelled) {
			activity.handler.sendMessage(activity.handler.obtainMessage(
					all == null ? MustHandler.FAILED : MustHandler.LOADED, this));
		}
	}
}
