package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;

/** The last history tile: right goes nowhere; other keys as on any tile. */
final class LastItemKeyListener implements View.OnKeyListener {
	private final TVHistoryNewActivity activity;

	LastItemKeyListener(TVHistoryNewActivity activity) {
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
