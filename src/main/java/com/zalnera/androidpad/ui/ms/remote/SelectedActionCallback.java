package com.zalnera.androidpad.ui.ms.remote;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/**
 * The choice made for an unfinished remote download: item 0 pauses a running or waiting one
 * and resumes a paused or failed one, item 1 deletes it.
 */
class SelectedActionCallback implements DialogInterface.OnClickListener {

	private final RemoteDownloadItemClickListener listener;
	private final DownloadInfo info;

	SelectedActionCallback(RemoteDownloadItemClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String action;
		if (which == 1) {
			action = "2";
		} else if (info.status == 1 || info.status == 0) {
			action = "0";
		} else {
			action = "1";
		}
		listener.activity.startOperation(info.id + "", action);
	}
}
