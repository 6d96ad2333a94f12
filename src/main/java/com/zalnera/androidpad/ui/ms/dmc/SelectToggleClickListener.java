package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The select toggle shows or hides the episode panel.
 */
class SelectToggleClickListener implements View.OnClickListener {

	private final DMCControllerBase controls;

	SelectToggleClickListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		controls.setSelectVisible(controls.selectToggle.isChecked());
	}
}
