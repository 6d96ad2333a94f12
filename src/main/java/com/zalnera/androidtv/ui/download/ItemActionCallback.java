package com.zalnera.androidtv.ui.download;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.provider.DownloadController;
import com.zalnera.androidpad.ui.download.provider.DownloadTask;

/** The user allowed a paused download to go on (over the mobile network): it waits to run again. */
final class ItemActionCallback implements DialogInterface.OnClickListener {
	final TVDownloadItemClickListener listener;
	private final Context context;
	private final DownloadTask task;

	ItemActionCallback(TVDownloadItemClickListener listener, Context context, DownloadTask task) {
		this.listener = listener;
		this.context = context;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadController.setStatus(context, task.id, 0);
	}
}
