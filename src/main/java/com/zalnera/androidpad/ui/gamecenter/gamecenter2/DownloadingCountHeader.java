/*
 * Counts the running game downloads on each refresh and shows the header only if there is at least
 * one, writing the count into it when it is a text view.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.database.DownloadQueryManager;
import com.zalnera.androidpad.R;

/** The game center's "downloading" header: it shows how many games are downloading, and only then. */
class DownloadingCountHeader {

	private final Activity activity;
	private final View headerView;

	DownloadingCountHeader(Activity activity, View headerView) {
		this.activity = activity;
		this.headerView = headerView;
	}

	void refresh() {
		int count = 0;
		// The cursor serves only its count and is closed at once; a null cursor leaves 0, which
		// hides the header.
		Cursor cursor = DownloadQueryManager.queryDownloadingCursor(activity);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		headerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		if (headerView instanceof TextView) {
			((TextView) headerView).setText(activity.getString(R.string.game_downloading_count, count));
		}
	}
}
