/*
 * Signs in on a background thread with the user id, auth code and app id that the FirstActivity
 * holds. Only a user with a non-empty token is passed to onLoginSuccess, so a failed or tokenless
 * sign-in records nothing.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.User;

/** Started through a payment app without a saved password: its sign-in is used. */
class SessionCheckTask implements Runnable {

	private final FirstActivity activity;

	private final Context context;

	SessionCheckTask(FirstActivity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		User user = AccountManager.loginWithAlipay(context, activity.alipayUserId,
				activity.alipayAuthCode, activity.alipayAppId);
		if (user != null && !TextUtils.isEmpty(user.token)) {
			AccountManager.onLoginSuccess(context, user);
		}
	}
}
