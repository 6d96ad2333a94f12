/*
 * Applies the points screen's background results to its views on the main looper. BalanceLoadTask,
 * the check-in listener and the record and sign-info callbacks post these messages. Every message
 * is dropped once the activity is finishing.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/**
 * The points screen's replies: growth values loaded (the page redraws), check-in done or not (obj:
 * the server's words), remaining data (obj: label and text).
 */
class CreditPointHandler extends Handler {

	static final int MSG_LOADED = 1;
	static final int MSG_CHECKED_IN = 2;
	static final int MSG_BALANCE = 3;

	private final UserCreditPointActivity activity;

	CreditPointHandler(UserCreditPointActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_LOADED:
			activity.loadingView.setVisibility(View.GONE);
			activity.refreshCredit();
			break;
		case MSG_CHECKED_IN:
			activity.loadingView.setVisibility(View.GONE);
			// When the server's message is null or empty, arg1 picks a fixed success or failure
			// string instead.
			String words = (String) msg.obj;
			if (TextUtils.isEmpty(words)) {
				Toast.makeText(activity, msg.arg1 == 1 ? R.string.credit_checked_in : R.string.credit_check_in_failed,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, words, Toast.LENGTH_SHORT).show();
			}
			// Only a successful check-in asks the activity for its sign-in state again.
			if (msg.arg1 == 1) {
				activity.requestSignInState();
			}
			break;
		case MSG_BALANCE:
			// pair[0] is the TextView and pair[1] the text, in the order BalanceLoadTask builds
			// them.
			Object[] pair = (Object[]) msg.obj;
			((TextView) pair[0]).setText((String) pair[1]);
			break;
		default:
			break;
		}
	}
}
