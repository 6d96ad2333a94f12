package com.zalnera.androidpad.ui.download;

import android.view.View;

/** A tap on the edit toggle updates the count of ticked items. */
class AppGameEditClickListener implements View.OnClickListener {

	private final DownloadAppGameFolderActivity activity;

	AppGameEditClickListener(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateSelectionText();
	}
}
