/*
 * Inflates the username registration form and validates its fields, handing the username and
 * password rules to an InputValidator built from the same context. The next button gets a
 * UsernameNextListener, and listener, usernameInput and passwordInput are package-visible for it.
 */
package com.zalnera.androidpad.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;

public class UsernameRegLayout extends LinearLayout {

	RegCallback listener;

	EditText usernameInput;
	EditText passwordInput;
	private EditText confirmInput;
	private InputValidator validator;

	public UsernameRegLayout(Context context, RegCallback reg) {
		super(context);
		this.validator = new InputValidator(context);

		this.listener = reg;
		LayoutInflater inflater = LayoutInflater.from(context);
		addView(inflater.inflate(R.layout.reg_username, this, false));

		usernameInput = (EditText) findViewById(R.id.username_field);
		passwordInput = (EditText) findViewById(R.id.reg_password_field);
		confirmInput = (EditText) findViewById(R.id.confirm_field);
		findViewById(R.id.register_link).setOnClickListener(new UsernameNextListener(this));
	}

	final boolean checkUsername() {
		return this.validator.validateUsername(this.usernameInput);
	}

	final boolean checkPassword() {
		return this.validator.validatePassword(this.passwordInput);
	}

	/**
	 * Compares the raw text exactly, so trailing spaces count; on a mismatch the confirm field
	 * takes focus and shows reg_password_distinct.
	 */
	final boolean checkConfirm() {
		if (!this.passwordInput.getText().toString().equals(this.confirmInput.getText().toString())) {
			this.confirmInput.requestFocus();
			this.confirmInput.setError(getContext().getString(R.string.reg_password_distinct));
			return false;
		}

		return true;
	}
}
