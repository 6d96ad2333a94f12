/*
 * On click, checks the trimmed mail against a pattern and flags an error on the input if it fails.
 * Otherwise it stores the mail, sets verifying and starts the binding.
 */
package com.zalnera.androidpad.ui.login;

import android.view.View;
import android.widget.EditText;

import com.zalnera.androidpad.R;

/** "Bind" was clicked: a valid mail address (and the account password) is bound. */
class BoundMailSubmitListener implements View.OnClickListener {

	private final BoundMailActivity activity;

	BoundMailSubmitListener(BoundMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// verifying stays true until the handler answers, so repeated clicks start no second
		// binding.
		if (activity.verifying) {
			return;
		}
		EditText mailInput = (EditText) activity.findViewById(R.id.boundMailInput);
		String mail = mailInput.getText().toString().trim();
		if (!mail.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
			mailInput.setError(activity.getString(R.string.open_invalid_email));
			return;
		}
		activity.boundMail = mail;
		activity.verifying = true;
		activity.startBinding();
	}
}
