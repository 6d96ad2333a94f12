package com.zalnera.androidtv.ui.search;

import android.view.View;

/** The keyboard search screen's error view, secondary button: leaves the screen. */
final class SecondaryClickListener implements View.OnClickListener {
	private final TVSearchNewActivity activity;

	SecondaryClickListener(TVSearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
