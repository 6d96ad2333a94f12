package com.zalnera.androidpad.ui.download;

import android.view.View;

/** A tap on the edit toggle updates the count of ticked items. */
class DMPEditClickListener implements View.OnClickListener {

	private final DownloadDMPListActivity activity;

	DMPEditClickListener(DownloadDMPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateSelectionText();
	}
}
