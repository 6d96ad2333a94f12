package com.zalnera.androidpad.ui;

import android.view.View;

/** The device tips have been shown long enough. */
class HideDlnaTipsTask implements Runnable {

	private final MainFragmentActivity activity;

	HideDlnaTipsTask(MainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dlnaTipsView.setVisibility(View.GONE);
	}
}
