package com.zalnera.androidpad.ui.unicom;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.order.unicom.DeviceChecker;

/** Orders the unicom package for the verified phone number (products ordered in the app, not on the carrier's page). */
class OrderTask extends Thread {

	private final UnicomActivity activity;

	OrderTask(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		boolean ordered = DataProvider.orderUnicomPackage(context, DeviceChecker.getAccountName(context));
		activity.handler.sendEmptyMessage(ordered ? UnicomHandler.ORDER_DONE : UnicomHandler.ORDER_FAILED);
	}
}
