package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;

/**
 * Shows (0) or hides (1) the login page's progress dialog on the main thread. It is not shown
 * while the screen is paused.
 */
class OAuthHandler extends Handler {
	final OAuthActivity activity;

	OAuthHandler(OAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (!activity.paused && !activity.isFinishing() && !activity.progressDialog.isShowing()) {
				activity.progressDialog.show();
			}
		} else if (msg.what == 1) {
			activity.progressDialog.dismiss();
		}
	}
}
