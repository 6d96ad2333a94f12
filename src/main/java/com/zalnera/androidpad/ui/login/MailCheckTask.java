package com.zalnera.androidpad.ui.login;

import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ResultStatus;
import com.zalnera.androidpad.R;

/**
 * Asks whether the mail is already registered; a taken mail marks the page as in error (then, on
 * the field's thread, the field says so).
 */
class MailCheckTask implements Runnable {

	private final MailRegLayout layout;
	private final TextView field;
	private final String mail;
	private boolean checked;

	MailCheckTask(MailRegLayout layout, TextView field) {
		this.layout = layout;
		this.field = field;
		this.mail = field.getText().toString();
	}

	@Override
	public void run() {
		if (checked) {
			if (layout.hasError) {
				field.setError(layout.errorMessage);
			}
			return;
		}
		ResultStatus status = DataService.get(layout.context.getApplicationContext()).getUsernameExistResult(mail);
		boolean taken = status != null && "1".equals(status.getErrorCode());
		layout.hasError = taken;
		layout.errorMessage = taken ? layout.context.getString(R.string.reg_mail_taken) : "";
		checked = true;
		field.post(this);
	}
}
