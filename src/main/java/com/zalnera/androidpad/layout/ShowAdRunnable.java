package com.zalnera.androidpad.layout;

import android.app.Activity;

/** On the main thread: the ad is ready, so it shows and its countdown starts. */
class ShowAdRunnable implements Runnable {

	private final AdView adView;

	private final Activity activity;

	ShowAdRunnable(AdView adView, Activity activity) {
		this.adView = adView;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			adView.onStart(activity);
		}
	}
}
