package com.zalnera.androidtv.ui.sport;

import android.os.Binder;

/**
 * What FloatWindowService hands to a screen bound to it: the service itself, running in the same
 * process.
 */
public class ServiceBinder extends Binder {
	private final FloatWindowService service;

	ServiceBinder(FloatWindowService service) {
		this.service = service;
	}

	public FloatWindowService getService() {
		return service;
	}
}
