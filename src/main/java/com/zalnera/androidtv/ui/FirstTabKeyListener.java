package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The unfinished downloads' tab: down goes into its list only when the list holds tiles; left goes nowhere.
 */
final class FirstTabKeyListener implements View.OnKeyListener {
	private final TVDownloadActivity activity;

	FirstTabKeyListener(TVDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			return true;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.lastKeyCode = keyCode;
		}
		return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && activity.updateTabBackgrounds();
	}
}
