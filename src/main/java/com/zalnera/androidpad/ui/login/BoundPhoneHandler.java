/*
 * Takes the phone binding screen's background answers on the main looper. MSG_CODE_SENT re-enables
 * the code button and toasts either the server message or a sent or failed string. On success,
 * MSG_BOUND marks the screen done and leaves it; on failure it toasts the reason.
 */
package com.zalnera.androidpad.ui.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.androidpad.R;

/** The phone binding screen's answers: the SMS code sent, the number bound (errorCode "0" done). */
class BoundPhoneHandler extends Handler {

	static final int MSG_CODE_SENT = 1;
	static final int MSG_BOUND = 2;

	private final BoundPhoneActivity activity;

	BoundPhoneHandler(BoundPhoneActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		ApiResponse response = (ApiResponse) msg.obj;
		// Success means a non-null response whose errorCode is exactly "0".
		boolean ok = response != null && "0".equals(response.errorCode);
		String words = response != null ? response.message : null;
		if (msg.what == MSG_CODE_SENT) {
			activity.findViewById(R.id.boundPhoneButton).setEnabled(true);
			// A non-empty server message is shown in place of the local strings, even when the
			// code was sent.
			Toast.makeText(activity, !TextUtils.isEmpty(words) ? words
					: activity.getString(ok ? R.string.bound_phone_code_sent : R.string.bound_phone_code_failed),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == MSG_BOUND) {
			if (ok) {
				// done is set before onBackPressed leaves the screen.
				activity.done = true;
				Toast.makeText(activity, R.string.bound_phone_done, Toast.LENGTH_SHORT).show();
				activity.onBackPressed();
			} else {
				Toast.makeText(activity, !TextUtils.isEmpty(words) ? words : activity.getString(R.string.bound_phone_failed),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
