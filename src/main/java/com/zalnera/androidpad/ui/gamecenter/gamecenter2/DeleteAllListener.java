package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The game center's messages: a toast to show (arg1: its text). */
class DeleteAllListener extends Handler {

	static final int MSG_TOAST = 1;

	private final GameCenterActivity2 activity;

	DeleteAllListener(GameCenterActivity2 activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_TOAST && !activity.isFinishing()) {
			activity.showToast(msg.arg1);
		}
	}
}
