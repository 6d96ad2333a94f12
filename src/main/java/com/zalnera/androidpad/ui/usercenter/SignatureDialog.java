/*
 * Builds an AlertDialog around a fresh EditText that is prefilled with the session's stored
 * signature. On confirm, the trimmed text goes to the listener set beforehand, which saves it.
 * Cancel has no handler, so it only closes the dialog.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;

/** Lets the user write a signature (at most 30 characters). */
class SignatureDialog implements DialogInterface.OnClickListener {

	private final PersonalDetailActivity activity;
	private SignatureChangeListener listener;
	private EditText input;

	SignatureDialog(PersonalDetailActivity activity) {
		this.activity = activity;
	}

	void setListener(SignatureChangeListener listener) {
		this.listener = listener;
	}

	void show() {
		// A new field is made on each show, so onClick always reads the field of the most recent
		// dialog.
		input = new EditText(activity);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		input.setText(UserSession.getSignature(activity));
		new AlertDialog.Builder(activity).setTitle(R.string.signature_dialog_title).setView(input)
				.setPositiveButton(R.string.confirm, this).setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If setListener was never called, the confirm button only closes the dialog.
		if (listener != null) {
			listener.onSignatureChanged(input.getText().toString().trim());
		}
	}
}
