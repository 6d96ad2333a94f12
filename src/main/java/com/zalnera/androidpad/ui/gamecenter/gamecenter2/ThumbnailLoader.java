package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.database.Cursor;
import android.os.AsyncTask;

/** Reads the running downloads again in the background and hands them to the list. */
class ThumbnailLoader extends AsyncTask<Void, Void, Cursor> {

	private final DownloadingGameListView view;

	ThumbnailLoader(DownloadingGameListView view) {
		this.view = view;
	}

	@Override
	protected Cursor doInBackground(Void... params) {
		return view.queryCursor();
	}

	@Override
	protected void onPostExecute(Cursor cursor) {
		if (cursor != null) {
			view.cursor = cursor;
			view.adapter.changeCursor(cursor);
		}
	}
}
