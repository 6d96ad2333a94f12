/*
 * Plays a finished download when its tile is clicked, handing the tile's DownloadTask tag to the
 * activity's playDownloadedItem.
 */
package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

/**
 * A tile of the finished downloads: plays its file.
 */
final class SecondItemClickListener implements View.OnClickListener {
	private final TVDownloadActivity activity;

	SecondItemClickListener(TVDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a DownloadTask set when the tile was bound; any other tag makes this
		// cast throw.
		DownloadTask task = (DownloadTask) v.getTag();
		activity.playDownloadedItem(task);
	}
}
