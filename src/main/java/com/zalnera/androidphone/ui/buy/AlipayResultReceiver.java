package com.zalnera.androidphone.ui.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the Alipay payment screen has closed: the order's state is then asked for (the
 * service, not the payment screen, says whether it was paid).
 */
class AlipayResultReceiver extends BroadcastReceiver {
	final SingleMovieBuyActivity activity;

	AlipayResultReceiver(SingleMovieBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.isFinishing()) {
			activity.startPayment();
		}
	}
}
