/*
 * Queries the finished game downloads and hands the cursor, its row count and a downloads-list
 * adapter over it to the strip view, writing the view's fields directly. An observer on the
 * adapter recounts rows and rebuilds the strip when the data changes.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.database.Cursor;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.androidpad.ui.download.DownloadedListAdapter;
import com.zalnera.androidpad.ui.download.DownloadingGameCenterMode;

/** Feeds the downloaded-games strip: the finished game downloads, through the downloads list's adapter. */
class DownloadedGamePresenter {

	private final DownloadedGameHorizontalView view;
	private final Context context;

	DownloadedGamePresenter(DownloadedGameHorizontalView view, Context context) {
		this.view = view;
		this.context = context;
	}

	DownloadedGamePresenter initialize() {
		Cursor cursor = DownloadQueryManager.queryDownloadedGameCursor(context);
		view.cursor = cursor;
		// A null cursor counts as zero rows, so the strip sees an empty list instead of failing.
		view.count = cursor != null ? cursor.getCount() : 0;
		view.adapter = new DownloadedListAdapter(context, cursor, DownloadingGameCenterMode.GAME_CENTER);
		view.adapter.registerDataSetObserver(new DownloadedDataObserver(view));
		return this;
	}

	boolean isReady() {
		return view.cursor != null && view.cursor.getCount() > 0;
	}

	void release() {
		if (view.cursor != null) {
			view.cursor.close();
		}
	}
}
