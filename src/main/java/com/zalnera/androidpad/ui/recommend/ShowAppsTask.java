package com.zalnera.androidpad.ui.recommend;

import java.util.ArrayList;

import com.zalnera.android.data.model.AppItem;

/** On the main thread: the covers go to the banner at the top of the list. */
class ShowAppsTask implements Runnable {

	private final RecommendActivity activity;

	private final ArrayList<AppItem> items;

	ShowAppsTask(RecommendActivity activity, ArrayList<AppItem> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		if (activity.coverView != null) {
			activity.coverView.setItems(items);
		}
	}
}
