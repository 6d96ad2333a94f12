package com.zalnera.androidpad.ui;

import android.app.Activity;

/**
 * "Try again" on a start screen without a network: after a moment (the network may just have
 * come back) the screen checks again and goes on loading.
 */
class RefreshThread extends Thread {

	static final long DELAY = 1000;

	private final Activity activity;

	RefreshThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(DELAY);
		} catch (InterruptedException e) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (activity instanceof PadFirstActivity) {
					((PadFirstActivity) activity).startLoading();
				} else if (activity instanceof FirstActivity) {
					((FirstActivity) activity).updateContentVisibility();
				}
			}
		});
	}
}
