/*
 * On every broadcast it gets, requeries the activity's cursor so the list reloads, then refreshes
 * the edit toggle's state.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download changed: the app and game list is read again. */
class AppGameDownloadReceiver extends BroadcastReceiver {

	private final DownloadAppGameFolderActivity activity;

	AppGameDownloadReceiver(DownloadAppGameFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing or closed cursor is skipped, but the toggle state is still refreshed.
		if (activity.cursor != null && !activity.cursor.isClosed()) {
			activity.cursor.requery();
		}
		activity.updateToggleState();
	}
}
