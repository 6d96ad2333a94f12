package com.zalnera.androidtv.ui.player;

/** Shows the link speed on the loading overlay every second while its page loads. */
final class SpeedMonitorThread extends Thread {
	static final long INTERVAL_MS = 1000;

	private final TVMediaLoading view;

	SpeedMonitorThread(TVMediaLoading view) {
		super("tv-loading-speed");
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (view.loading && view.loadProgress < 100) {
			view.post(new Runnable() {
				@Override
				public void run() {
					view.updateSpeed();
				}
			});
			try {
				Thread.sleep(INTERVAL_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
