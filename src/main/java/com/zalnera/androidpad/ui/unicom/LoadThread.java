package com.zalnera.androidpad.ui.unicom;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.data.order.unicom.DeviceChecker;

/** Loads the unicom order of the phone number this device knows; without a number the user verifies first. */
class LoadThread extends Thread {

	private final UnicomActivity activity;

	LoadThread(UnicomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		String account = DeviceChecker.getAccountName(context);
		if (TextUtils.isEmpty(account)) {
			activity.handler.sendEmptyMessage(UnicomHandler.NEED_VERIFICATION);
			return;
		}
		OrderInfo info = DataProvider.getUnicomOrder(context, account);
		activity.orderInfo = info;
		activity.handler.sendEmptyMessage(info == null ? UnicomHandler.LOAD_FAILED : UnicomHandler.LOADED);
	}
}
