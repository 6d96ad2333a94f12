package com.zalnera.androidpad.ui.buy.unionpay;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog that tells the result of a bank-card payment.
 */
class PayResultDialog extends AlertDialog {

	final PayResultReceiver receiver;

	PayResultDialog(PayResultReceiver receiver, Context context) {
		super(context);
		this.receiver = receiver;
	}
}
