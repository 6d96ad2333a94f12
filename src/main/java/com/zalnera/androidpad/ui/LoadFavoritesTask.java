package com.zalnera.androidpad.ui;

import com.zalnera.android.data.model.FavoriteItem;

import java.util.ArrayList;

/** Reads the favourites (newest first) off the main thread and hands them to the page's handler. */
class LoadFavoritesTask implements Runnable {

	private final MyFavoriteActivity fragment;

	LoadFavoritesTask(MyFavoriteActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.favoriteStore == null) {
			return;
		}
		ArrayList<FavoriteItem> items = fragment.favoriteStore.query(0, Integer.MAX_VALUE);
		fragment.handler.obtainMessage(LoadHandler.MSG_LOADED, items).sendToTarget();
	}
}
