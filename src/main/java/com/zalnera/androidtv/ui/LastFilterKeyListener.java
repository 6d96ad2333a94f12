package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;

/** The last value of the category list screen's filter popup: right goes nowhere. */
final class LastFilterKeyListener implements View.OnKeyListener {
	private final FilterKeyListener values;

	LastFilterKeyListener(TVCategoryNewActivity activity) {
		this.values = new FilterKeyListener(activity);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			return true;
		}
		return values.onKey(v, keyCode, event);
	}
}
