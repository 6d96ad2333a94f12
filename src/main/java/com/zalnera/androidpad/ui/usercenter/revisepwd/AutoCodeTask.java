/*
 * Fetches an AuthCode and always posts MSG_CAPTCHA to the activity's handler. The payload is null
 * when the fetch throws.
 */
package com.zalnera.androidpad.ui.usercenter.revisepwd;

import com.zalnera.android.data.usercenter.AuthCode;
import com.zalnera.android.util.Logger;

/** Loads a new captcha and hands it to the screen's handler. */
class AutoCodeTask implements Runnable {

	private final ResertPasswordActivity activity;

	AutoCodeTask(ResertPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AuthCode code = null;
		try {
			code = AuthCode.fetch(activity.getApplicationContext());
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// The handler stores and shows whatever arrives, null included.
		activity.handler.sendMessage(activity.handler.obtainMessage(ResetPasswordHandler.MSG_CAPTCHA, code));
	}
}
