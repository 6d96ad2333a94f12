package com.zalnera.androidpad.ui.usercenter.revisepwd;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.util.Logger;

/** Sends the password change and hands the passport's answer to the screen's handler. */
class SubmitPasswordTask implements Runnable {

	private final ResertPasswordActivity activity;

	SubmitPasswordTask(ResertPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiResponse response = null;
		try {
			response = activity.pwdRequest.execute();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(ResetPasswordHandler.MSG_SUBMITTED, response));
	}
}
