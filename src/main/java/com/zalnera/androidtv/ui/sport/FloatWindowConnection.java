package com.zalnera.androidtv.ui.sport;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The sports list's binding to FloatWindowService: once bound, the float window is built and shown
 * as the screen last asked.
 */
final class FloatWindowConnection implements ServiceConnection {
	private final TVSportsListActivity activity;

	FloatWindowConnection(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.floatWindow = ((ServiceBinder) binder).getService();
		activity.floatWindow.init();
		activity.initFloatPopup();
		activity.floatWindow.setViewVisibility(activity.floatVisibility);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.floatWindow = null;
	}
}
