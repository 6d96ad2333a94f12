package com.zalnera.androidpad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The devices to play on changed: the banner and the tips follow. */
class DmrChangeReceiver extends BroadcastReceiver {

	private final MainFragmentActivity activity;

	DmrChangeReceiver(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateDlnaBanner();
		activity.showDlnaTips();
	}
}
