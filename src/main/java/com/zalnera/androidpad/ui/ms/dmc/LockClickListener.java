/*
 * Reads the toggle after the click: checked calls setPlaying(false) and unchecked calls
 * setPaused(false) on the controls.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The play/pause toggle: checked plays, unchecked pauses.
 */
class LockClickListener implements View.OnClickListener {

	private final DMCControllerBase controls;

	LockClickListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		if (controls.lockToggle.isChecked()) {
			controls.setPlaying(false);
		} else {
			controls.setPaused(false);
		}
	}
}
