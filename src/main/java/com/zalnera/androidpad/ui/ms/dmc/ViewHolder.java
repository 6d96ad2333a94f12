package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The share toggle shows or hides the share panel.
 */
class ViewHolder implements View.OnClickListener {

	private final DMCControllerBase controls;

	ViewHolder(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		controls.setShareVisible(controls.shareToggle.isChecked());
	}
}
