package com.ixraren.boxcontroller.coreservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tracks whether a local network (Wi-Fi or Ethernet) is up, as CoreManager.connectable, and tells
 * the manager's callback when that changes.
 */
class ConnectivityReceiver extends BroadcastReceiver {
	final CoreManager manager;

	ConnectivityReceiver(CoreManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connectable = info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI
						|| info.getType() == ConnectivityManager.TYPE_ETHERNET);
		manager.connectable = connectable;
		if (CoreManager.managerCallback != null) {
			CoreManager.managerCallback.onConnectionChanged(connectable);
		}
	}
}
