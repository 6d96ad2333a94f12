package com.zalnera.androidphone.ad.vast;

import com.zalnera.android.download.extend.BaseNotificationHandler;

/**
 * An ad's files download in the background: no notification is shown for them.
 */
class VastMediaNotificationHandler extends BaseNotificationHandler {

	final VastMediaDownloadListener listener;

	VastMediaNotificationHandler(VastMediaDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public int makeNotification() {
		return 0;
	}
}
