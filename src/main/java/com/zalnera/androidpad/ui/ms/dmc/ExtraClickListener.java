package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The "more" button opens or closes the device panel.
 */
class ExtraClickListener implements View.OnClickListener {

	private final DMCControllerBase controls;

	ExtraClickListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		controls.setControlsVisible(controls.controlsLayout.getVisibility() != View.VISIBLE);
	}
}
