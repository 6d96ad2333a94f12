/*
 * Re-runs the activity's list query when a broadcast arrives, then has the activity refresh its
 * toggle state. It reads and requeries the activity's cursor field directly.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download changed: the folder's list is read again. */
class FolderDownloadReceiver extends BroadcastReceiver {

	private final DownloadFolderActivity activity;

	FolderDownloadReceiver(DownloadFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null or closed cursor is skipped, but the toggle refresh below still runs.
		if (activity.cursor != null && !activity.cursor.isClosed()) {
			activity.cursor.requery();
		}
		activity.updateToggleState();
	}
}
