/*
 * Receives, on the main looper, the favourites list that LoadFavoritesTask reads on another
 * thread. It stores the list in the page, refreshes the page, and enables the edit button only
 * when the list is non-empty.
 */
package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalnera.android.data.model.FavoriteItem;

import java.util.ArrayList;

/** Shows the favourites LoadFavoritesTask read; the edit button works only when there are some. */
class LoadHandler extends Handler {

	static final int MSG_LOADED = 1;

	private final MyFavoriteActivity fragment;

	LoadHandler(MyFavoriteActivity fragment) {
		// Binding to the main looper runs handleMessage on the UI thread, whatever thread creates
		// the handler.
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != MSG_LOADED) {
			return;
		}
		// A null list is stored as it is and counts as empty for the edit button.
		fragment.favoriteItems = (ArrayList<FavoriteItem>) msg.obj;
		fragment.notifyDataChanged(true);
		fragment.setEditEnabled(fragment.favoriteItems != null && !fragment.favoriteItems.isEmpty());
	}
}
