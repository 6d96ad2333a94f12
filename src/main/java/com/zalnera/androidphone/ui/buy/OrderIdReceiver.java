package com.zalnera.androidphone.ui.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Hears the id of the order the payment made (extra "extra_order_id") and keeps it on the screen,
 * which asks for that order's state when the payment comes back.
 */
class OrderIdReceiver extends BroadcastReceiver {
	final SingleMovieBuyActivity activity;

	OrderIdReceiver(SingleMovieBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String orderId = intent == null ? null : intent.getStringExtra("extra_order_id");
		if (!TextUtils.isEmpty(orderId)) {
			activity.orderId = orderId;
		}
	}
}
