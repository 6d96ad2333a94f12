/*
 * Feeds the carrier's sign-in into the OAuth20Provider flow. getAuthUrl gives the page to open,
 * isCallbackUrl spots the redirect, parseCode reads its code query parameter, and fetchToken binds
 * that code to the account through DataProvider.
 */
package com.zalnera.androidpad.ui.unicom.auth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.order.unicom.DeviceChecker;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuth20Provider;

/**
 * The carrier's sign-in (product 1): its page gives a code on the callback address; the code is
 * traded for the user's phone number.
 */
public class UnicomAuthProvider implements OAuth20Provider {

	private final Context context;

	private final String name;

	public UnicomAuthProvider(Activity activity) {
		this.context = activity.getApplicationContext();
		this.name = activity.getString(R.string.unicom_verification);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void prepare() {
	}

	@Override
	public String getAuthUrl() {
		return DeviceChecker.getAuthUrl(context);
	}

	@Override
	public boolean isCallbackUrl(String url) {
		// A prefix match, so the callback address still counts when query parameters such as code
		// follow it. A null url is never a callback.
		return url != null && url.startsWith(DeviceChecker.getAuthCallbackUrl(context));
	}

	@Override
	public String parseCode(String url) {
		return Uri.parse(url).getQueryParameter("code");
	}

	@Override
	public boolean fetchToken(String code) {
		// A null code, as when the callback has no code parameter, fails at once without calling
		// DataProvider.
		return code != null && DataProvider.bindUnicomAccount(context, code);
	}
}
