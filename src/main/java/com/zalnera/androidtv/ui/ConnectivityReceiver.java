package com.zalnera.androidtv.ui;

import android.view.View;

/** The category list screen's error view, secondary button: leaves the screen. */
final class ConnectivityReceiver implements View.OnClickListener {
	private final TVCategoryNewActivity activity;

	ConnectivityReceiver(TVCategoryNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
