package com.zalnera.androidpad.ui.download;

import android.content.DialogInterface;

import com.zalnera.androidpad.ui.download.provider.DownloadCountHelper;

/** Agreed to go on over the mobile network: the paused download is queued again. */
class MobileNetworkConfirmListener implements DialogInterface.OnClickListener {

	private final DownloadItemClickListener listener;
	private final long id;

	MobileNetworkConfirmListener(DownloadItemClickListener listener, long id) {
		this.listener = listener;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DownloadCountHelper.setControl(listener.context, id, 0);
	}
}
