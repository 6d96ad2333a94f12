/*
 * Click handler that toggles the download list activity's edit mode by passing the inverse of its
 * current flag to setEditMode.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadListEditClickListener implements View.OnClickListener{
	final DownloadListActivity activity;

	DownloadListEditClickListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(!activity.editMode);
	}
	
}
