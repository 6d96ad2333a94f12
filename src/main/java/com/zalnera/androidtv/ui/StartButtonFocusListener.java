package com.zalnera.androidtv.ui;

import android.view.View;

/** The start screen's buttons (start, exit): shown selected (and raised) while focused. */
final class StartButtonFocusListener implements View.OnFocusChangeListener {
	final TVFirstActivity activity;

	StartButtonFocusListener(TVFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		v.setSelected(hasFocus);
		if (hasFocus) {
			v.bringToFront();
		}
	}
}
