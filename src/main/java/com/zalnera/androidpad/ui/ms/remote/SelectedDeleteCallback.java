/*
 * Dialog button handler that asks the activity to run action "2", delete, on the download whose
 * numeric id is turned into a string, whichever button called it.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/** Confirmed: the finished download is deleted on the remote device. */
class SelectedDeleteCallback implements DialogInterface.OnClickListener {

	private final RemoteDownloadItemClickListener listener;
	private final DownloadInfo info;

	SelectedDeleteCallback(RemoteDownloadItemClickListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.startOperation(info.id + "", "2");
	}
}
