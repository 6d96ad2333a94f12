/*
 * Receives an AuthResult for the test screen. onResult logs it and shows its string form in a
 * short toast, and onSuccess does nothing.
 */
package com.zalnera.androidpad.ui.login;

import android.widget.Toast;

import com.zalnera.android.data.api.response.model.AuthResult;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.util.Logger;

/** The test screen's authorization reply: shown and logged. */
class AuthResultListener implements ResponseCallback<AuthResult> {

	private final TestActivity activity;

	AuthResultListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AuthResult result) {
	}

	@Override
	public void onResult(AuthResult result) {
		Logger.info("auth result: " + result);
		// String.valueOf prints 'null' for a null result instead of throwing.
		Toast.makeText(activity, String.valueOf(result), Toast.LENGTH_SHORT).show();
	}
}
