/*
 * Dialog button callback that, whichever button it is bound to, has DownloadListActivity delete
 * the rows selected in its list.
 */
package com.zalnera.androidphone.ui.download;

import android.content.DialogInterface;

/**
 * The delete of the download list was confirmed.
 */
class DeleteSelectedListener implements DialogInterface.OnClickListener {
	final DownloadListActivity activity;

	DeleteSelectedListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSelected();
	}
}
