/*
 * Calls DataService.register with the username, the password and a null third argument. Any
 * exception is logged, so a failed call still sends MSG_REGISTERED with a null status for
 * RegisterHandler to report.
 */
package com.zalnera.androidpad.ui.login;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.StatusInfo;
import com.zalnera.android.util.Logger;

/** Registers a username and password and hands the answer to the screen's handler. */
class RegisterByUsernameTask implements Runnable {

	private final RegisterActivity activity;
	private final String username;
	private final String password;

	RegisterByUsernameTask(RegisterActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void run() {
		StatusInfo status = null;
		try {
			status = DataService.get(activity.getApplicationContext()).register(username, password, null);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// The array order status, username, password is what RegisterHandler casts by index.
		activity.handler.sendMessage(activity.handler.obtainMessage(RegisterHandler.MSG_REGISTERED,
				new Object[] { status, username, password }));
	}
}
