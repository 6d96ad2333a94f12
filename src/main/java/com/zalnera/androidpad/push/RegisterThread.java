package com.zalnera.androidpad.push;

/** Registers this device with the push server once; then the feed is polled. */
class RegisterThread extends Thread {

	private final NotificationService service;

	RegisterThread(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.registerDevice()) {
			service.preferences.edit().putBoolean("is_registered", true).commit();
			service.schedulePolling();
		}
	}
}
