package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;

/** The user center's third tab: down goes to its panel's item. */
final class Tab3RadioKeyListener implements View.OnKeyListener {
	private final TVUserCenterActivity activity;

	Tab3RadioKeyListener(TVUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.tab3Label.requestFocus();
		}
		return true;
	}
}
