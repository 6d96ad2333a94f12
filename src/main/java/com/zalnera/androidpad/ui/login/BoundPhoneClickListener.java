/*
 * Handles the back button and the get-code button of the phone binding screen. A number that
 * passes the pattern is stored on the activity and the button is disabled. This object's run then
 * sends the SMS code request through TaskRunner and posts the result as MSG_CODE_SENT.
 */
package com.zalnera.androidpad.ui.login;

import android.view.View;
import android.widget.EditText;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.SendCodeApi;
import com.zalnera.android.data.user.SendCodeRequest;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

/** The phone binding screen's buttons: back, and "get code" (a code is sent by SMS to a valid number). */
class BoundPhoneClickListener implements View.OnClickListener, Runnable {

	private final BoundPhoneActivity activity;

	BoundPhoneClickListener(BoundPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any view other than backBoundPhone is treated as the get-code button.
		if (v.getId() == R.id.backBoundPhone) {
			activity.onBackPressed();
			return;
		}
		EditText phoneInput = (EditText) activity.findViewById(R.id.boundPhoneInput);
		String phone = phoneInput.getText().toString().trim();
		// Requires eleven digits starting with 1, with a second digit of 3, 4, 5, 7 or 8.
		// '13812345678' passes and '12812345678' fails.
		if (!phone.matches("1[3-578]\\d{9}")) {
			phoneInput.setError(activity.getString(R.string.bound_phone_invalid2));
			return;
		}
		activity.phone = phone;
		// BoundPhoneHandler enables the button again on MSG_CODE_SENT, whether the request worked
		// or not.
		v.setEnabled(false);
		TaskRunner.execute(this);
	}

	@Override
	public void run() {
		ApiResponse response = null;
		try {
			response = new SendCodeApi(new SendCodeRequest(activity.getApplicationContext(), activity.phone)).execute();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		// A request that threw posts null, which the handler shows as a failed code.
		activity.handler.sendMessage(activity.handler.obtainMessage(BoundPhoneHandler.MSG_CODE_SENT, response));
	}
}
