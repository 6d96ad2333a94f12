package com.zalnera.androidtv.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The download service changed a task: the download screen refreshes the tasks' states. */
final class DownloadReceiver extends BroadcastReceiver {
	private final TVDownloadActivity activity;

	DownloadReceiver(TVDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(DownloadHandler.MSG_REFRESH);
	}
}
