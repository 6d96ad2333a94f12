package com.zalnera.androidphone.ui.ms.remote;

import android.content.DialogInterface;

import com.zalnera.android.download.provider.DownloadInfo;

/**
 * The delete prompt of a finished remote task: on confirm the device is told to remove the task.
 */
class RemoteDownloadTaskAction implements DialogInterface.OnClickListener {
	final RemoteDownloadItemClickListener listener;
	final DownloadInfo info;

	RemoteDownloadTaskAction(RemoteDownloadItemClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.updateTaskStatus("" + info.mId, RemoteDownloadListActivity.STATUS_REMOVE);
	}
}
