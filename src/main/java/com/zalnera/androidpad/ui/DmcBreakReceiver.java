package com.zalnera.androidpad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The link to a playing device broke: the banner of the device is updated. */
class DmcBreakReceiver extends BroadcastReceiver {

	private final MainFragmentActivity activity;

	DmcBreakReceiver(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateDlnaBanner();
	}
}
