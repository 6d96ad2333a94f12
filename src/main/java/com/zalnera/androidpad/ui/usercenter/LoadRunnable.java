/*
 * Starts the friend list's first refresh, and skips it if the activity is already finishing when
 * this runs.
 */
package com.zalnera.androidpad.ui.usercenter;

/** The friend list's first load. */
class LoadRunnable implements Runnable {

	private final AddFriendListActivity activity;

	LoadRunnable(AddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.onRefresh();
		}
	}
}
