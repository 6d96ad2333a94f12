package com.zalnera.androidtv.ui;

/** The start screen's retry: the network is checked again off the main thread (StartupHandler.MSG_RETRY). */
final class NetworkCheckThread extends Thread {
	static final long SETTLE_MS = 500;

	private final TVFirstActivity activity;

	NetworkCheckThread(TVFirstActivity activity) {
		super("tv-startup-retry");
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(SETTLE_MS);
		} catch (InterruptedException e) {
			return;
		}
		activity.handler.sendEmptyMessage(StartupHandler.MSG_RETRY);
	}
}
