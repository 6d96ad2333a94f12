/*
 * Button listener for the bank-card payment result dialog: a click dismisses the dialog and does
 * nothing else.
 */
package com.zalnera.androidpad.ui.buy.unionpay;

import android.content.DialogInterface;

/**
 * The payment result's button closes the dialog.
 */
class PayResultClickListener implements DialogInterface.OnClickListener {

	final PayResultReceiver receiver;

	PayResultClickListener(PayResultReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
