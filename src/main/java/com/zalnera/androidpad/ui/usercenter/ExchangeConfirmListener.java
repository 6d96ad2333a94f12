package com.zalnera.androidpad.ui.usercenter;

import android.content.DialogInterface;

/** The exchange was confirmed: it is requested for the chosen days. */
class ExchangeConfirmListener implements DialogInterface.OnClickListener {

	private final UserCreditPointExchangeActivity activity;
	private final int days;

	ExchangeConfirmListener(UserCreditPointExchangeActivity activity, int days) {
		this.activity = activity;
		this.days = days;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.requestExchange(String.valueOf(days));
	}
}
