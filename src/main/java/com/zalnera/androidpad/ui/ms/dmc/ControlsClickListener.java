package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * A tap on the buffering overlay closes the open panels.
 */
class ControlsClickListener implements View.OnClickListener {

	private final DMCControllerBase controls;

	ControlsClickListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		controls.setShareVisible(false);
		controls.setSelectVisible(false);
		controls.setControlsVisible(false);
	}
}
