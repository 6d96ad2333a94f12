package com.zalnera.androidtv.ui.sport;

/** After Back scrolled the sports list to its first page: the focus goes back to the filters. */
final class ResetFocusRunnable implements Runnable {
	private final TVSportsListActivity activity;

	ResetFocusRunnable(TVSportsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.restoreFocus();
	}
}
