/*
 * On each broadcast it receives, recounts the downloads and refreshes the detail page's badge; the
 * intent is never read.
 */
package com.zalnera.androidtv.ui.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidtv.ui.download.DownloadTaskManager;

/** A download changed: the detail page's badge counts the downloads again. */
final class DownloadReceiver extends BroadcastReceiver {
	private final TVChannelDetailActivity activity;

	DownloadReceiver(TVChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The count is stored on the activity before it is shown, keeping the field and badge
		// equal.
		activity.downloadCount = DownloadTaskManager.countDownloads(activity);
		activity.showCount(activity.downloadCount);
	}
}
