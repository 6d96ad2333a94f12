package com.zalnera.androidpad.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;

/**
 * Started through a payment app with a saved password: the saved account signs in again; if it
 * no longer can, it is signed out.
 */
class LoginCheckTask implements Runnable {

	private final Context context;

	LoginCheckTask(FirstActivity activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		User user = AccountManager.login(context, AccountPreferences.getUsername(context),
				AccountPreferences.getPassword(context));
		if (user != null && !TextUtils.isEmpty(user.token)) {
			AccountManager.onLoginSuccess(context, user);
		} else {
			AccountManager.logout(context);
		}
	}
}
