package com.zalnera.androidpad.ui.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Closes the share dialog on message 0, with the result in arg1. */
class DialogHandler extends Handler {

	private final ShareDialogActivity activity;

	DialogHandler(ShareDialogActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.setResult(msg.arg1);
			activity.finish();
		}
	}
}
