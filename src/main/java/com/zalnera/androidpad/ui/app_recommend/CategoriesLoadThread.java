package com.zalnera.androidpad.ui.app_recommend;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.GameCategoryItem;

import java.util.ArrayList;

/** Loads the game categories of the store's category popup and hands them to the store's handler. */
class CategoriesLoadThread extends Thread {

	private final GameStoreActivity activity;

	volatile boolean cancelled;

	/** Null when the load failed. */
	ArrayList<GameCategoryItem> result;

	CategoriesLoadThread(GameStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		result = DataProvider.getGameCategories(activity.getApplicationContext());
		if (!cancelled) {
			activity.handler.sendMessage(activity.handler.obtainMessage(CategoryViewHolder.CATEGORIES_LOADED, this));
		}
	}
}
