package com.zalnera.androidpad.ui.login;

import android.content.Context;
import android.widget.EditText;

import com.zalnera.androidpad.R;

/**
 * Checks registration fields, marking the field with the error: a username is 6 to 20 letters,
 * digits or "_" starting with a letter; a password is 6 to 20 characters.
 */
class InputValidator {

	private final Context context;

	InputValidator(Context context) {
		this.context = context;
	}

	boolean validateUsername(EditText input) {
		String username = input.getText().toString();
		if (!username.matches("[A-Za-z][A-Za-z0-9_]{5,19}")) {
			input.requestFocus();
			input.setError(context.getString(R.string.reg_username_invalid));
			return false;
		}
		return true;
	}

	boolean validatePassword(EditText input) {
		String password = input.getText().toString();
		if (password.length() == 0) {
			input.requestFocus();
			input.setError(context.getString(R.string.login_enter_password_tip));
			return false;
		}
		if (password.length() < 6 || password.length() > 20) {
			input.requestFocus();
			input.setError(context.getString(R.string.open_pwd_length_tip) + context.getString(R.string.open_pwd_length_limit));
			return false;
		}
		return true;
	}
}
