package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.database.Cursor;

/** Reads the running downloads again, then (posted to the list) shows them and tells the layout's listener. */
class LoadDataTask implements Runnable {

	private final GameCenter2DownloadingLayout layout;
	private Cursor cursor;
	private boolean loaded;

	LoadDataTask(GameCenter2DownloadingLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (loaded) {
			if (cursor != null) {
				layout.listView.cursor = cursor;
				layout.listView.adapter.changeCursor(cursor);
			}
			if (layout.listener != null) {
				layout.listener.onStateChanged(cursor != null ? cursor.getCount() : 0);
			}
			return;
		}
		cursor = layout.getCursor();
		loaded = true;
		layout.listView.post(this);
	}
}
