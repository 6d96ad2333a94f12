/*
 * Handles MSG_BOUND on the main looper after the mail binding request. It clears the verifying
 * flag and hides the progress layout. On errorCode "0" it marks the screen done and shows the
 * bound mail; otherwise it toasts the server's message.
 */
package com.zalnera.androidpad.ui.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.androidpad.R;

/** The mail binding's answer (errorCode "0" done: the mail is shown as bound; else the passport's words). */
class BoundMailHandler extends Handler {

	static final int MSG_BOUND = 1;

	private final BoundMailActivity activity;

	BoundMailHandler(BoundMailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored, and so is everything once the screen is finishing.
		if (msg.what != MSG_BOUND || activity.isFinishing()) {
			return;
		}
		activity.verifying = false;
		activity.findViewById(R.id.bindprogress_layout).setVisibility(View.GONE);
		ApiResponse response = (ApiResponse) msg.obj;
		if (response != null && "0".equals(response.errorCode)) {
			activity.done = true;
			activity.showBoundMail(activity.boundMail);
		} else {
			// A null response or an empty message falls back to the generic failure string.
			String words = response != null ? response.message : null;
			Toast.makeText(activity, TextUtils.isEmpty(words) ? activity.getString(R.string.bound_mail_failed) : words,
					Toast.LENGTH_SHORT).show();
		}
	}
}
