/*
 * Shows a single-choice dialog with the session's gender preselected. A different choice goes to
 * the GenderChangeListener set through setListener, which saves it.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.androidpad.R;

/** Lets the user pick a gender (the index of account_gender_arrays; 0 is unset). */
class GenderDialog implements DialogInterface.OnClickListener {

	private final PersonalDetailActivity activity;
	private GenderChangeListener listener;

	GenderDialog(PersonalDetailActivity activity) {
		this.activity = activity;
	}

	void setListener(GenderChangeListener listener) {
		this.listener = listener;
	}

	void show() {
		new AlertDialog.Builder(activity).setTitle(R.string.gender_dialog_title)
				.setSingleChoiceItems(R.array.account_gender_arrays, UserSession.getGender(activity), this)
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Picking the current gender again, or having no listener, only closes the dialog. The
		// chosen index itself is passed on as the new gender value.
		if (listener != null && which != UserSession.getGender(activity)) {
			listener.onGenderChanged(which);
		}
	}
}
