/*
 * Passes each click of the sign-in button straight to the login screen it was built with, which
 * runs attemptLogin.
 */
package com.zalnera.androidpad.ui.login;

import android.view.View;

/** "Sign in" was clicked. */
class LoginSubmitListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginSubmitListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.attemptLogin();
	}
}
