/*
 * Notification handler attached to each skin download task. makeNotification returns 0, and the
 * listener is only stored.
 */
package com.zalnera.androidphone.skin;

import com.zalnera.android.download.extend.BaseNotificationHandler;

class SkinNotificationHandler extends BaseNotificationHandler {
	
	final SkinDownloadListener listener;
	
	SkinNotificationHandler(SkinDownloadListener listener) {
		this.listener = listener;
	}
	
	@Override
    public int makeNotification() {
        return 0;
    }
    
}
