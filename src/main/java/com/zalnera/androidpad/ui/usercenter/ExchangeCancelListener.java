package com.zalnera.androidpad.ui.usercenter;

import android.content.DialogInterface;

/** The exchange was not confirmed: the dialog closes. */
class ExchangeCancelListener implements DialogInterface.OnClickListener {

	ExchangeCancelListener(UserCreditPointExchangeActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
