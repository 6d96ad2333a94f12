package com.zalnera.androidpad.ui.ms.remote;

import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

/**
 * Sends one download command to the remote device ("0" pause, "1" resume, "2" delete) and tells
 * the screen when the device has answered.
 */
class OperationThread extends Thread {

	private final RemoteDownloadListActivity activity;
	private final String id;
	private final String action;

	OperationThread(RemoteDownloadListActivity activity, String id, String action) {
		super("RemoteOperation");
		this.activity = activity;
		this.id = id;
		this.action = action;
	}

	@Override
	public void run() {
		String code = "-1";
		if (activity.currentDevice != null) {
			code = RemoteClientUIReceiver.updateDownload(activity.getApplicationContext(),
					activity.currentDevice.uuid, id, action);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(ListHandler.MSG_OPERATED, code));
	}
}
