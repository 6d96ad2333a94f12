/*
 * Click handler that forwards any tap on its view to the list activity's onActionClick, whichever
 * view was clicked.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadListActionClickListener implements View.OnClickListener{
	final DownloadListActivity activity;

	DownloadListActionClickListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onActionClick();
	}
	
}
