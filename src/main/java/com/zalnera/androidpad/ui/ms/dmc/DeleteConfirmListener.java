package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The pause button, shown while the renderer plays.
 */
class DeleteConfirmListener implements View.OnClickListener {

	private final DMCControllerBase controls;

	DeleteConfirmListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		controls.setPaused(false);
	}
}
