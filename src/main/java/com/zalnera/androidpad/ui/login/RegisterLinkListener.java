package com.zalnera.androidpad.ui.login;

import android.content.Intent;
import android.view.View;

/** "Register" was clicked: the registration screen opens (its account signs in when it comes back). */
class RegisterLinkListener implements View.OnClickListener {

	private final LoginActivity activity;

	RegisterLinkListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 0);
	}
}
