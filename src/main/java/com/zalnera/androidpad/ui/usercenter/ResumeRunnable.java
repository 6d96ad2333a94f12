package com.zalnera.androidpad.ui.usercenter;

import com.zalnera.android.data.account.UserSession;

/** Starts the message screen's list: the user's messages of the screen's kind (type mod 3). */
class ResumeRunnable implements Runnable {

	private final MessageActivity activity;

	ResumeRunnable(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageLayout.setParams(UserSession.getUserId(activity), activity.messageType % 3, null);
	}
}
