/*
 * Handles the register tasks' MSG_REGISTERED on the main looper, so it can touch the screen's
 * dialog and fields. A status with code 0 stores the credentials, sets fastLogin and calls
 * finishWithCredentials. A null status or any other code toasts the server's message, or the
 * generic failure text when that message is empty.
 */
package com.zalnera.androidpad.ui.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.model.StatusInfo;
import com.zalnera.androidpad.R;

/** A registration's answer (code 0 done: the screen closes with the new account to sign in with). */
class RegisterHandler extends Handler {

	static final int MSG_REGISTERED = 1;

	private final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		// Tied to the main looper, so messages sent from worker threads run on the UI thread,
		// whichever thread built the handler.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_REGISTERED || activity.isFinishing()) {
			return;
		}
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		Object[] values = (Object[]) msg.obj;
		StatusInfo status = (StatusInfo) values[0];
		if (status != null && status.code == 0) {
			activity.username = (String) values[1];
			activity.password = (String) values[2];
			activity.fastLogin = true;
			activity.finishWithCredentials();
		} else {
			String words = status != null ? status.message : null;
			Toast.makeText(activity, TextUtils.isEmpty(words) ? activity.getString(R.string.reg_failed) : words,
					Toast.LENGTH_SHORT).show();
		}
	}
}
