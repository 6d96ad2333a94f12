package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;

/** An item of a user center panel: up goes back to the tab checked. */
final class Tab1LabelKeyListener implements View.OnKeyListener {
	private final TVUserCenterActivity activity;

	Tab1LabelKeyListener(TVUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			View tab = activity.tabGroup.findViewById(activity.tabGroup.getCheckedRadioButtonId());
			if (tab != null) {
				tab.requestFocus();
			}
		}
		return true;
	}
}
