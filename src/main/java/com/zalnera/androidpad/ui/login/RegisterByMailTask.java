/*
 * Calls newRegister with username, password and code in that order. Any exception is logged and
 * leaves status null, and the message is still sent, so RegisterHandler always answers on the main
 * thread by closing the screen or showing a toast.
 */
package com.zalnera.androidpad.ui.login;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.StatusInfo;
import com.zalnera.android.util.Logger;

/** Registers a mail (or number with its SMS code) and password and hands the answer to the screen's handler. */
class RegisterByMailTask implements Runnable {

	private final RegisterActivity activity;
	private final String username;
	private final String password;
	private final String code;

	RegisterByMailTask(RegisterActivity activity, String username, String password, String code) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.code = code;
	}

	@Override
	public void run() {
		StatusInfo status = null;
		try {
			status = DataService.get(activity.getApplicationContext()).newRegister(new String[] { username, password, code });
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// The array order status, username, password matches the indices RegisterHandler reads.
		activity.handler.sendMessage(activity.handler.obtainMessage(RegisterHandler.MSG_REGISTERED,
				new Object[] { status, username, password }));
	}
}
