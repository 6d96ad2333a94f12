package com.zalnera.androidpad.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/** The payment's dialogs: a wait while the wallet pays, and a message with an OK button. */
public class PayDialogs {

	public static ProgressDialog showProgress(Context context, String title, String message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	/** icon 0: none. */
	public static AlertDialog showAlert(Context context, String title, String message, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null);
		if (icon != 0) {
			builder.setIcon(icon);
		}
		return builder.show();
	}
}
