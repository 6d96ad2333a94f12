package com.zalnera.androidpad.ui.download;

import android.view.View;

/** The back button closes the series download screen. */
class BackClickListener implements View.OnClickListener {

	private final DownloadSeriesSelectActivity activity;

	BackClickListener(DownloadSeriesSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
