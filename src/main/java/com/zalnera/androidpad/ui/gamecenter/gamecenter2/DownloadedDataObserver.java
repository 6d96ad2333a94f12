package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.database.DataSetObserver;

/** The downloaded games changed: the strip is built again. */
class DownloadedDataObserver extends DataSetObserver {

	private final DownloadedGameHorizontalView view;

	DownloadedDataObserver(DownloadedGameHorizontalView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.count = view.cursor != null ? view.cursor.getCount() : 0;
		view.rebuildEntries();
	}
}
