package com.zalnera.androidpad.ui.dmc;

import android.os.Binder;

/** What binding the DLNA controller service gives: the service itself (same process). */
public class ServiceBinder extends Binder {

	private final DLNAControllerService service;

	ServiceBinder(DLNAControllerService service) {
		this.service = service;
	}

	public DLNAControllerService getService() {
		return service;
	}
}
