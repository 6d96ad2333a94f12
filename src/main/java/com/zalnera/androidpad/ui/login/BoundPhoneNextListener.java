/*
 * Handles the bind click. It reads the SMS code, then requires both a phone number stored earlier
 * by the get-code step and a non-empty code. If both are present it runs itself through
 * TaskRunner, which sends a BindPhoneRequest and posts the response to the screen's handler as
 * MSG_BOUND.
 */
package com.zalnera.androidpad.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.BindPhoneApi;
import com.zalnera.android.data.user.BindPhoneRequest;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

/** "Bind" was clicked: the number is bound with the SMS code received. */
class BoundPhoneNextListener implements View.OnClickListener, Runnable {

	private final BoundPhoneActivity activity;
	/**
	 * Carries the code read in onClick over to run on the worker thread.
	 */
	private String code;

	BoundPhoneNextListener(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditText codeInput = (EditText) activity.findViewById(R.id.boundPhoneCode);
		code = codeInput.getText().toString().trim();
		// activity.phone is filled by the get-code step. While it is empty, the error goes on the
		// phone input rather than on the code input.
		if (TextUtils.isEmpty(activity.phone)) {
			((EditText) activity.findViewById(R.id.boundPhoneInput)).setError(activity.getString(R.string.bound_phone_invalid2));
			return;
		}
		if (TextUtils.isEmpty(code)) {
			codeInput.setError(activity.getString(R.string.bound_phone_code_empty));
			return;
		}
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		// The request combines the session's username and token, the stored number, the typed code
		// and the session's third-party login flag.
		BindPhoneRequest request = new BindPhoneRequest(activity.getApplicationContext());
		request.username = UserSession.getUsername(activity);
		request.token = UserSession.getToken(activity);
		request.phone = activity.phone;
		request.checkCode = code;
		request.thirdPartLogin = UserSession.isThirdPartyLogin(activity);
		ApiResponse response = null;
		try {
			response = new BindPhoneApi(request).execute();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A call that threw posts null, which the handler reports as a failed binding.
		activity.handler.sendMessage(activity.handler.obtainMessage(BoundPhoneHandler.MSG_BOUND, response));
	}
}
