/*
 * Reads the toggle's state after the click and applies it to the controls' title and error views.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The info toggle shows or hides the title and error texts.
 */
class InfoClickListener implements View.OnClickListener {

	private final DMCControllerBase controls;

	InfoClickListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		int visibility = controls.infoToggle.isChecked() ? View.VISIBLE : View.GONE;
		controls.titleView.setVisibility(visibility);
		// Hiding always hides the error text, but showing brings it back only when it holds text,
		// so an empty error line stays hidden.
		if (visibility == View.GONE || controls.errorView.getText().length() > 0) {
			controls.errorView.setVisibility(visibility);
		}
	}
}
