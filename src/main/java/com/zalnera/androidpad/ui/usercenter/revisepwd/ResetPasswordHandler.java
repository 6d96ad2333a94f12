/*
 * Main-looper handler for the reset screen's two replies. MSG_CAPTCHA stores the AuthCode on the
 * activity and shows it. MSG_SUBMITTED either marks the activity done and closes it, or toasts the
 * reason and fetches a fresh captcha.
 */
package com.zalnera.androidpad.ui.usercenter.revisepwd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.usercenter.AuthCode;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.androidpad.R;

/**
 * The password screen's replies: a captcha (shown), the change's answer (code "0" done: the screen
 * closes as done; otherwise the passport's words and a new captcha).
 */
class ResetPasswordHandler extends Handler {

	static final int MSG_CAPTCHA = 1;
	static final int MSG_SUBMITTED = 2;

	private final ResertPasswordActivity activity;

	ResetPasswordHandler(ResertPasswordActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies that arrive after the screen has begun finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_CAPTCHA:
			activity.authCode = (AuthCode) msg.obj;
			activity.showCaptcha(activity.authCode);
			break;
		case MSG_SUBMITTED:
			ApiResponse response = (ApiResponse) msg.obj;
			// Only a non-null response whose code is exactly "0" counts as success.
			if (response != null && "0".equals(response.code)) {
				activity.isDone = true;
				Toast.makeText(activity, R.string.password_changed, Toast.LENGTH_SHORT).show();
				activity.recycleAndExit();
			} else {
				// A null response or an empty message falls back to the generic failure text.
				String words = response != null ? response.message : null;
				Toast.makeText(activity, TextUtils.isEmpty(words) ? activity.getString(R.string.password_change_failed) : words,
						Toast.LENGTH_SHORT).show();
				// Each failed submit loads a new captcha before the user can retry.
				activity.loadCaptcha();
			}
			break;
		default:
			break;
		}
	}
}
