package com.zalnera.androidpad.ui.login;

import android.view.View;

/** "Register" of the username page: a valid username and password are registered. */
class UsernameNextListener implements View.OnClickListener {

	private final UsernameRegLayout layout;

	UsernameNextListener(UsernameRegLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.checkUsername() && layout.checkPassword() && layout.checkConfirm()) {
			layout.listener.registerByUsername(layout.usernameInput.getText().toString(),
					layout.passwordInput.getText().toString());
		}
	}
}
