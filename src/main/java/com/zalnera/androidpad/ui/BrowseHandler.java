package com.zalnera.androidpad.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 0 shows the loading dialog (not while the screen is paused), 1 hides it.
 */
class BrowseHandler extends Handler {

	private final BrowseByURLActivity activity;

	BrowseHandler(BrowseByURLActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			if (!activity.paused && !activity.isFinishing()) {
				activity.progressDialog.show();
			}
		} else if (msg.what == 1) {
			activity.progressDialog.dismiss();
		}
	}
}
