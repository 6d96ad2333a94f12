package com.zalnera.androidpad.ui.ms.remote;

import android.os.Message;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

import java.util.ArrayList;

/**
 * Asks the remote device for its downloads in status ("0" unfinished, "1" finished) and hands
 * the list to the screen's handler, unless the screen stopped it meanwhile.
 */
class DataLoadThread extends Thread {

	private final RemoteDownloadListActivity activity;
	private final String uuid;
	private final String status;
	volatile boolean stopped;

	DataLoadThread(RemoteDownloadListActivity activity, String uuid, String status) {
		super("RemoteDataLoad");
		this.activity = activity;
		this.uuid = uuid;
		this.status = status;
	}

	@Override
	public void run() {
		ArrayList<DownloadInfo> list = RemoteClientUIReceiver.queryDownload(activity.getApplicationContext(), uuid, status);
		if (!stopped) {
			Message msg = activity.handler.obtainMessage(ListHandler.MSG_LOADED, this);
			msg.obj = new Object[] { this, status, list };
			activity.handler.sendMessage(msg);
		}
	}
}
