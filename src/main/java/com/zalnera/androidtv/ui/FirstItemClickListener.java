package com.zalnera.androidtv.ui;

import android.content.DialogInterface;
import android.view.View;

import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;
import com.zalnera.androidpad.utils.DeviceUtils;

/**
 * A tile of the unfinished downloads: a running task (1) is paused (6), a waiting one (0) paused
 * (2), and a paused one (2) waits to run again (0) when the network allows; a task the user paused
 * (6) stays so.
 */
final class FirstItemClickListener implements View.OnClickListener {
	private final TVDownloadActivity activity;

	FirstItemClickListener(TVDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final DownloadTask task = (DownloadTask) v.getTag();
		if (task.state == 1) {
			DownloadController.setStatus(activity, task.id, 6);
		} else if (task.state == 0) {
			DownloadController.setStatus(activity, task.id, 2);
		} else if (task.state == 2 && DeviceUtils.getInstance().isNetworkAvailable(activity)
				&& DownloadController.canDownload(activity, true, true, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownloadController.setStatus(activity, task.id, 0);
					}
				})) {
			DownloadController.setStatus(activity, task.id, 0);
		}
		activity.refreshItemStatus();
	}
}
