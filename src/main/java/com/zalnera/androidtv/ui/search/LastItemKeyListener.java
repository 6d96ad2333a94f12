package com.zalnera.androidtv.ui.search;

import android.view.KeyEvent;
import android.view.View;

/** The last result of the first-letter search: right goes nowhere; other keys as on any result. */
final class LastItemKeyListener implements View.OnKeyListener {
	private final TVSearchActivityEx activity;

	LastItemKeyListener(TVSearchActivityEx activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return activity.onKey(v, keyCode, event);
	}
}
