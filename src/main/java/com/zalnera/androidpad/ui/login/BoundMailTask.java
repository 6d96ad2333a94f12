/*
 * Runs on its own thread. It fills an EmailBindRequest from the session's username, token and
 * current mail, plus the chosen new mail and the password, and submits it with BindMailApi. The
 * response, or null on failure, goes to the screen's handler as MSG_BOUND.
 */
package com.zalnera.androidpad.ui.login;

import android.widget.EditText;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.BindMailApi;
import com.zalnera.android.data.user.EmailBindRequest;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

/** Binds the chosen mail to the account and hands the passport's answer to the screen's handler. */
class BoundMailTask extends Thread {

	private final BoundMailActivity activity;
	private final String password;

	BoundMailTask(BoundMailActivity activity) {
		this.activity = activity;
		// The password is read when the task is built, so run reads no view.
		this.password = ((EditText) activity.findViewById(R.id.boundMailPassword)).getText().toString();
	}

	@Override
	public void run() {
		EmailBindRequest request = new EmailBindRequest(activity.getApplicationContext());
		request.username = UserSession.getUsername(activity);
		request.token = UserSession.getToken(activity);
		request.newMail = activity.boundMail;
		request.oldMail = UserSession.getEmail(activity);
		request.password = password;
		ApiResponse response = null;
		try {
			response = new BindMailApi(request).submit();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// The message is sent even when submit threw, so the handler still gets the chance to
		// clear verifying.
		activity.handler.sendMessage(activity.handler.obtainMessage(BoundMailHandler.MSG_BOUND, response));
	}
}
