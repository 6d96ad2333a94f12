/*
 * Broadcast receiver that refreshes the download list activity on every broadcast it gets, without
 * looking at the intent's action or extras.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadListReceiver extends BroadcastReceiver{
	final DownloadListActivity activity;

	DownloadListReceiver(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshList();
	}
	
}
