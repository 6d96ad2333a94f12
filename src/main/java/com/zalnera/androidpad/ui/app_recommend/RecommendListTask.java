package com.zalnera.androidpad.ui.app_recommend;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.RecommendItem;

import java.util.ArrayList;

/** Loads the recommended games of the store's cover and hands them to the store's handler. */
class RecommendListTask extends Thread {

	private final GameStoreActivity activity;

	volatile boolean cancelled;

	/** Null when the load failed. */
	ArrayList<RecommendItem> result;

	RecommendListTask(GameStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		result = DataProvider.getGameCovers(activity.getApplicationContext());
		if (!cancelled) {
			activity.handler.sendMessage(activity.handler.obtainMessage(CategoryViewHolder.RECOMMEND_LOADED, this));
		}
	}
}
