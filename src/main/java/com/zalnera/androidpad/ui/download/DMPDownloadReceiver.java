/*
 * On each broadcast it receives, requeries the activity's download cursor when that cursor exists
 * and is open, then calls updateToggleState.
 */
package com.zalnera.androidpad.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A download changed: the list of media-server downloads is read again. */
class DMPDownloadReceiver extends BroadcastReceiver {

	private final DownloadDMPListActivity activity;

	DMPDownloadReceiver(DownloadDMPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.cursor != null && !activity.cursor.isClosed()) {
			activity.cursor.requery();
		}
		activity.updateToggleState();
	}
}
