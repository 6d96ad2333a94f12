/*
 * Calls newRegister with only the phone and password. Any exception is logged and leaves status
 * null, and the outcome is still sent as MSG_REGISTERED for RegisterHandler on the main thread.
 */
package com.zalnera.androidpad.ui.login;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.StatusInfo;
import com.zalnera.android.util.Logger;

/** Registers a phone number and password and hands the answer to the screen's handler. */
class RegisterByPhoneTask implements Runnable {

	private final RegisterActivity activity;
	private final String phone;
	private final String password;

	RegisterByPhoneTask(RegisterActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void run() {
		StatusInfo status = null;
		try {
			status = DataService.get(activity.getApplicationContext()).newRegister(new String[] { phone, password });
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// The phone takes the username slot, so a success signs in with the number as the
		// username.
		activity.handler.sendMessage(activity.handler.obtainMessage(RegisterHandler.MSG_REGISTERED,
				new Object[] { status, phone, password }));
	}
}
