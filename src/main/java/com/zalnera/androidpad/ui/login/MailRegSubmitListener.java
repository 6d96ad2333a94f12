package com.zalnera.androidpad.ui.login;

import android.view.View;

/** "Register" of the mail page: a valid mail and password are registered. */
class MailRegSubmitListener implements View.OnClickListener {

	private final MailRegLayout layout;

	MailRegSubmitListener(MailRegLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (layout.validate()) {
			layout.listener.registerByMail(layout.emailInput.getText().toString(), "",
					layout.passwordInput.getText().toString());
		}
	}
}
