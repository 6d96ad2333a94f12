package com.zalnera.androidpad.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The OK key on a mode keeps that mode and closes the setting.
 */
class ModeOneKeyListener implements View.OnKeyListener {

	private final ModeSettingActivity activity;

	ModeOneKeyListener(ModeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			activity.finish();
		}
		return true;
	}
}
