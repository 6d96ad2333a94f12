package com.zalnera.androidpad.ui.dmc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.dlna.dmc.IDMCSdk;

/** The DLNA controller service's tie to the DLNA SDK service: once bound, the search starts. */
class DmcConnection implements ServiceConnection {

	private final DLNAControllerService service;

	DmcConnection(DLNAControllerService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service.dmcSdk = (IDMCSdk) binder;
		service.restartDlna();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service.dmcSdk = null;
	}
}
