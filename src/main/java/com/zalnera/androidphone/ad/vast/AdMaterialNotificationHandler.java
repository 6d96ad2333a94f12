package com.zalnera.androidphone.ad.vast;

import com.zalnera.android.download.extend.BaseNotificationHandler;

/**
 * An ad's files download in the background: no notification is shown for them.
 */
class AdMaterialNotificationHandler extends BaseNotificationHandler {

	final AdMaterialDownloadListener listener;

	AdMaterialNotificationHandler(AdMaterialDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public int makeNotification() {
		return 0;
	}
}
