package com.zalnera.androidtv.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The download service changed a task: the download pages shown are read again. */
final class DownloadReceiver extends BroadcastReceiver {
	private final TVDownload view;

	DownloadReceiver(TVDownload view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.refreshPages();
	}
}
