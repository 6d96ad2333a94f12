package com.zalnera.androidpad.ui;

/** On the main thread: the tips are refreshed and the tips panel shown or hidden. */
class UiUpdateRunnable implements Runnable {

	private final SearchResultActivity activity;

	UiUpdateRunnable(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.tipsAdapter.notifyDataSetChanged();
		activity.updateTipsVisibility();
	}
}
