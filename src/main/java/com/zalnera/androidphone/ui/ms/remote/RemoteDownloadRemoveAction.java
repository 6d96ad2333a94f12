package com.zalnera.androidphone.ui.ms.remote;

import android.content.DialogInterface;

import com.zalnera.android.download.provider.DownloadInfo;

/**
 * The cancel prompt of an unfinished remote task: on confirm the device is told to drop the task.
 */
class RemoteDownloadRemoveAction implements DialogInterface.OnClickListener {
	final RemoteDownloadItemClickListener listener;
	final DownloadInfo info;

	RemoteDownloadRemoveAction(RemoteDownloadItemClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.updateTaskStatus("" + info.mId, RemoteDownloadListActivity.STATUS_REMOVE);
	}
}
