/*
 * Click handler that closes the download list activity by calling finish on it, whatever view was
 * tapped.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadListCloseClickListener implements View.OnClickListener{
	final DownloadListActivity activity;

	DownloadListCloseClickListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
