package com.zalnera.androidpad.pay;

import android.app.Activity;

import com.zalnera.android.data.account.UserSession;

/**
 * What payment the device offers: the wallet's service at all, and payment with the token of the
 * wallet account the user signed in with (extern_token), which needs that sign-in too.
 */
public class PayChecker {

	private final Activity activity;

	public PayChecker(Activity activity) {
		this.activity = activity;
	}

	public boolean isPayAvailable() {
		return PayClient.isServiceAvailable(activity);
	}

	public boolean supportsExternToken() {
		return isPayAvailable() && UserSession.isAliLogin(activity.getApplicationContext());
	}
}
