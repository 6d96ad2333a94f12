package com.zalnera.androidpad.ui.login;

import android.content.Context;

/** Starts the account screens' state afresh when the app starts: sign-in page, nothing awaited. */
public final class LoginManager {

	private static LoginManager instance;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void init() {
		LoginState.setCurrentPage(LoginState.LOGIN_PAGE);
		LoginState.setLoginPending(false);
	}
}
