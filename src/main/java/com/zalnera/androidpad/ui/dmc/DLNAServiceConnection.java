package com.zalnera.androidpad.ui.dmc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The DLNA controls screen's tie to the controller service: once bound, the screen listens to the
 * service and starts (or joins) the session its intent names.
 */
class DLNAServiceConnection implements ServiceConnection {

	private final DLNAControllerActivity activity;

	DLNAServiceConnection(DLNAControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		activity.service = ((ServiceBinder) binder).getService();
		activity.service.setListener(activity);
		activity.handleIntent();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.service = null;
	}
}
