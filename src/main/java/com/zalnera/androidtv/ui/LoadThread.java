package com.zalnera.androidtv.ui;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.update.UpdateManager;

/**
 * The start screen's loading: waits SPLASH_MS for the splash, then the screen goes home
 * (StartupHandler.MSG_LOADED), or to the update when a newer version is known (MSG_UPDATE).
 */
final class LoadThread extends Thread {
	static final long SPLASH_MS = 1500;

	private final TVFirstActivity activity;

	LoadThread(TVFirstActivity activity) {
		super("tv-startup");
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(SPLASH_MS);
		} catch (InterruptedException e) {
			Logger.e(e.toString());
			return;
		}
		activity.handler.sendEmptyMessage(UpdateManager.needUpdate ? StartupHandler.MSG_UPDATE : StartupHandler.MSG_LOADED);
	}
}
