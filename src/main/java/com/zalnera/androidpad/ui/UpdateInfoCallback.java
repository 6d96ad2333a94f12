package com.zalnera.androidpad.ui;

import com.zalnera.androidpad.update.UpdateCallback;

/** The start screen is told the new version was offered; the ad then no longer waits for it. */
class UpdateInfoCallback implements UpdateCallback {

	private final FirstActivity activity;

	UpdateInfoCallback(FirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateChecked() {
		activity.upgradeChecked = true;
	}
}
