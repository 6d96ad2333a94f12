/*
 * Inflates the mail registration form into itself and validates email, password and confirmation,
 * showing each error on the field at fault. Touching the password or confirm field first checks
 * the earlier fields; when the email passes, a MailCheckTask on the email field is started through
 * TaskRunner. hasError and errorMessage are package-visible so that task can record a problem,
 * which validate then reports before any local check.
 */
package com.zalnera.androidpad.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

public class MailRegLayout extends LinearLayout implements View.OnTouchListener {

	Context context;
	RegCallback listener;
	TextView emailInput;
	TextView passwordInput;
	private TextView confirmInput;

	boolean hasError = false;
	String errorMessage = "";

	public MailRegLayout(Context ctx, RegCallback reg) {
		super(ctx);
		this.context = ctx;
		this.listener = reg;
		LayoutInflater inflater = LayoutInflater.from(context);
		addView(inflater.inflate(R.layout.reg_mail, this, false));

		emailInput = (TextView) findViewById(R.id.email_field);
		passwordInput = (TextView) findViewById(R.id.reg_password_field);
		passwordInput.setOnTouchListener(this);

		confirmInput = (TextView) findViewById(R.id.confirm_field);
		confirmInput.setOnTouchListener(this);
		findViewById(R.id.register_link).setOnClickListener(new MailRegSubmitListener(this));
	}

	/**
	 * A recorded error wins over every local check, and the checks short-circuit, so only the
	 * first failing field gets focus and an error.
	 */
	final boolean validate() {
		if (hasError) {
			emailInput.requestFocus();
			emailInput.setError(errorMessage);
			return false;
		}

		return checkEmail() && checkPassword() && checkConfirm();

	}

	private boolean checkEmail() {
		String email = emailInput.getText().toString();

		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		if (!email.matches(regex)) {
			emailInput.requestFocus();
			emailInput.setError(getContext().getString(R.string.open_invalid_email));
			return false;
		}
		
		return true;
	}

	private boolean checkPassword() {
		String password = passwordInput.getText().toString();
		String errStr = getContext().getString(R.string.open_pwd_length_tip)
				+ getContext().getString(R.string.open_pwd_length_limit);
		// Accepted length is 6 to 20 characters inclusive; e.g. 5 characters fails and 20 passes,
		// and too short or too long share one message.
		if (password.equals("")) {
			passwordInput.requestFocus();
			passwordInput.setError(getContext().getString(R.string.login_enter_password_tip));
			return false;
		} else if (password.length() < 6) {
			passwordInput.requestFocus();
			passwordInput.setError(errStr);
			return false;
		} else if (password.length() > 20) {
			passwordInput.requestFocus();
			passwordInput.setError(errStr);
			return false;
		}
		return true;
	}

	private boolean checkConfirm() {
		if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
			confirmInput.requestFocus();
			confirmInput.setError(getContext().getString(R.string.reg_password_distinct));
			return false;
		}
		return true;
	}

	public void postCheck(TextView textView) {
		TaskRunner.execute(new MailCheckTask(this, textView));
	}

	/**
	 * Only ACTION_DOWN on the password or confirm field runs checks, and returning true on a
	 * failed check consumes the touch. For the confirm field the password is checked after the
	 * email check task is posted.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (passwordInput.getId() == v.getId()) {
				if (!checkEmail())
					return true;
				postCheck(emailInput);
			} else if (confirmInput.getId() == v.getId()) {
				if (!checkEmail())
					return true;
				postCheck(emailInput);
				if (!checkPassword())
					return true;
			}
		}
		return super.onTouchEvent(ev);
	}

}
