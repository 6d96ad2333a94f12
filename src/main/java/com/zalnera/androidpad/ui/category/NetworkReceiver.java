package com.zalnera.androidpad.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The network changed: while the web screen is shown its proxy is set again for the new address. */
class NetworkReceiver extends BroadcastReceiver {

	private final CategoryWebActivity activity;

	NetworkReceiver(CategoryWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.resumed) {
			activity.openProxy();
		}
	}
}
