/*
 * Runs twice. On a worker thread it calls SendCodeApi with type "register", stores whether
 * errorCode was "0", then re-posts itself to the phone field. On that field's thread, sent is set,
 * so it toasts the outcome and re-enables the get-code button.
 */
package com.zalnera.androidpad.ui.login;

import android.widget.Toast;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.SendCodeApi;
import com.zalnera.android.data.user.SendCodeRequest;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

/** Has the passport send a registration code to the typed number; then (on the field's thread) says whether it went. */
class PhoneCodeTask implements Runnable {

	private final PhoneRegLayout layout;
	private final String phone;
	/**
	 * Boxed so that null means the request has not run yet.
	 */
	private Boolean sent;

	PhoneCodeTask(PhoneRegLayout layout) {
		this.layout = layout;
		// The number is read once, here, so edits made while the request runs are not sent.
		this.phone = layout.phoneInput.getText().toString();
	}

	@Override
	public void run() {
		if (sent != null) {
			Toast.makeText(layout.getContext(), sent ? R.string.bound_phone_code_sent : R.string.bound_phone_code_failed,
					Toast.LENGTH_SHORT).show();
			layout.findViewById(R.id.reg_phone_get_code).setEnabled(true);
			return;
		}
		ApiResponse response = null;
		try {
			SendCodeRequest request = new SendCodeRequest(layout.getContext().getApplicationContext(), phone);
			request.type = "register";
			response = new SendCodeApi(request).execute();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		sent = response != null && "0".equals(response.errorCode);
		layout.phoneInput.post(this);
	}
}
