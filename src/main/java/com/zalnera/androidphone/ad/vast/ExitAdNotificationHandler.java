package com.zalnera.androidphone.ad.vast;

import com.zalnera.android.download.extend.BaseNotificationHandler;

/**
 * An ad's files download in the background: no notification is shown for them.
 */
class ExitAdNotificationHandler extends BaseNotificationHandler {

	final ExitAdDownloadListener listener;

	ExitAdNotificationHandler(ExitAdDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public int makeNotification() {
		return 0;
	}
}
