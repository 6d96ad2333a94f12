package com.zalnera.androidpad.ui;

import android.widget.Toast;

/** A short message of the about screen, shown on its thread. */
class ShowToastRunnable implements Runnable {

	private final AboutUsActivity activity;

	private final String text;

	ShowToastRunnable(AboutUsActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
