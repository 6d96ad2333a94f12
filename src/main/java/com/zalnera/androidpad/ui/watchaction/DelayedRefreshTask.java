package com.zalnera.androidpad.ui.watchaction;

/** A moment after the screen shows, its list refreshes as if pulled down. */
class DelayedRefreshTask implements Runnable {

	private final ActionActivity activity;

	DelayedRefreshTask(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.listView.refresh();
		}
	}
}
