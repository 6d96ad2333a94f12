/*
 * When a sync reports back, reloads the fragment's adapter and calls updateState(false), whether
 * or not the sync succeeded.
 */
package com.zalnera.androidphone.ui.favorite;

import com.zalnera.androidphone.ui.history.SyncCallback;

class FavoriteHistoryListener implements SyncCallback {
	final FavoriteFragment fragment;

	FavoriteHistoryListener(final FavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(final boolean success) {
		fragment.adapter.reload();
		fragment.updateState(false);
	}
}
