package com.zalnera.androidtv.ui.player;

/**
 * Shows how far the loading page has come; at 100 a hide asked for while the page loaded is done
 * now.
 */
final class ProgressUpdater implements Runnable {
	private final TVMediaLoading view;
	private final int percent;

	ProgressUpdater(TVMediaLoading view, int percent) {
		this.view = view;
		this.percent = percent;
	}

	@Override
	public void run() {
		view.loadProgress = percent;
		if (view.progressBar != null) {
			view.progressBar.setProgress(percent);
		}
		if (percent >= 100 && view.hidePending) {
			view.hidePending = false;
			view.scheduleHide();
		}
	}
}
