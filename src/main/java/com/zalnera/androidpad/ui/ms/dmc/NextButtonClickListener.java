/*
 * Forwards the tap to the controls' listener as playNext, and with no listener set the tap does
 * nothing.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The next button.
 */
class NextButtonClickListener implements View.OnClickListener {

	private final DMCControllerBase controls;

	NextButtonClickListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		if (controls.listener != null) {
			controls.listener.playNext();
		}
	}
}
