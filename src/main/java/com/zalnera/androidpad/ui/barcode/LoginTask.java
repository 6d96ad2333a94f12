package com.zalnera.androidpad.ui.barcode;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.handler.LoginRequest;
import com.zalnera.android.data.model.ApiResponse;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;

/**
 * Signs the scanned TV (its login code's uuid) in with the signed-in account: the account's name
 * and token go to the passport with the code. Done, the screen says so and closes; refused, the
 * passport's words are shown with a retry.
 */
class LoginTask extends AsyncTask<String, Void, ApiResponse> {

	/** The code's state the passport is told: the account confirms the TV's sign-in. */
	private static final String STATUS_CONFIRMED = "2";

	private final BarcodeCaptureActivity activity;

	LoginTask(BarcodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResponse doInBackground(String... params) {
		Bundle extras = new Bundle();
		extras.putString("from", "apd");
		extras.putString("qrid", activity.uuid);
		extras.putString("status", STATUS_CONFIRMED);
		extras.putString("deviceid", DataCommon.getDeviceId(activity, true));
		extras.putString("username", AccountPreferences.getUsername(activity));
		extras.putString("token", AccountPreferences.getLoginToken(activity));
		try {
			return new LoginRequest(extras).load();
		} catch (Exception e) {
			Logger.error(e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(ApiResponse response) {
		if (activity.isFinishing()) {
			return;
		}
		if (response != null && "0".equals(response.getErrorCode())) {
			Toast.makeText(activity, R.string.barcode_remote_login_done, Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		String words = response == null ? null : response.getMessage();
		new AlertDialog.Builder(activity)
				.setMessage(TextUtils.isEmpty(words) ? activity.getString(R.string.barcode_remote_login_failed) : words)
				.setNegativeButton(R.string.barcode_return, new CancelDialogListener(activity))
				.setPositiveButton(R.string.barcode_retry, new LoginRetryListener(activity)).show();
	}
}
