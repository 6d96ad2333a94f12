package com.zalnera.androidpad.ui.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.zalnera.dlna.dmc.DMCService;

/**
 * The DLNA controller service's receiver: the DLNA SDK's results (DMCService.ACTION_DMC, an ON_
 * code under "key" and its values under "value") go to the service's dispatch, and a change of the
 * network starts the DLNA search again.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	private final DLNAControllerService service;

	ConnectivityReceiver(DLNAControllerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (DMCService.ACTION_DMC.equals(action)) {
			Bundle data = intent.getBundleExtra(DMCService.EXTRA_VALUE);
			if (data != null) {
				service.dispatchMessage(intent.getIntExtra(DMCService.EXTRA_KEY, -1), data);
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			service.restartDlna();
		}
	}
}
