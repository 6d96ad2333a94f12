package com.zalnera.androidpad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalnera.androidpad.utils.DacUtils;

/**
 * The network came back, or the carrier told the phone number: what the main screen loads in the
 * background is loaded again.
 */
class NetworkReloadReceiver extends BroadcastReceiver {

	private final MainFragmentActivity activity;

	NetworkReloadReceiver(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
				&& !DacUtils.getInstance().isNetworkAvailable(context)) {
			return;
		}
		activity.loadDataAsync(context);
	}
}
