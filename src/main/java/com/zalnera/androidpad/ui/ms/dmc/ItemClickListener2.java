package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The play-mode toggle shows or hides the device panel.
 */
class ItemClickListener2 implements View.OnClickListener {

	private final DMCControllerBase controls;

	ItemClickListener2(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		controls.setControlsVisible(controls.playModeToggle.isChecked());
	}
}
