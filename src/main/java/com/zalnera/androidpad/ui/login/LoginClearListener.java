package com.zalnera.androidpad.ui.login;

import android.view.View;

/** The clear button of the username field was clicked. */
class LoginClearListener implements View.OnClickListener {

	private final LoginActivity activity;

	LoginClearListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.usernameField.setText("");
	}
}
