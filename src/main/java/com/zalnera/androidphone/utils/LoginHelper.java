/*
 * Checks the stored login flag and, when asked, shows a login-first toast and starts the login
 * flow with a request code.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.auth.PPTVAuth;

public class LoginHelper {

	private final Context context;
	private final int requestCode;
	
	public LoginHelper(final Context context) {
		// Uses 51 when no request code is given.
		this(context, 51);
	}
	
	public LoginHelper(final Context context, final int requestCode) {
		this.context = context;
		this.requestCode = requestCode;
	}
	
	public boolean isLoggedIn() {
		return AccountPreferences.getLogin(this.context);
	}
	
	public void showLoginPrompt() {
		ToastUtil.showShortMsg(this.context, this.context.getString(R.string.login_first));
		
		PPTVAuth.login(this.context, this.requestCode);
	}
}
