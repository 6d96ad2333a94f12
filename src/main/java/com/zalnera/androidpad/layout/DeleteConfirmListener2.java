package com.zalnera.androidpad.layout;

import android.os.Handler;
import android.os.Message;

/**
 * The media controller's timer: message 1 is the auto-hide that show(timeout) posts, message 2
 * refreshes the shown time.
 */
class DeleteConfirmListener2 extends Handler {

	private final MediaControllerBase controller;

	DeleteConfirmListener2(MediaControllerBase controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			controller.onHidden();
			break;
		case 2:
			controller.refresh();
			break;
		default:
			break;
		}
	}
}
