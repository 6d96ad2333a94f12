/*
 * Dismisses the dialog given at construction when the view it is attached to is clicked.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.app.Dialog;
import android.view.View;

/** The rules dialog's close was clicked. */
class DialogCloseListener implements View.OnClickListener {

	private final Dialog dialog;

	DialogCloseListener(UserCreditPointActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
