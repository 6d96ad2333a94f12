package com.zalnera.androidpad.layout;

import android.view.View;
import android.widget.ToggleButton;

/** The screen lock toggle: checked locks the controls, unchecked frees them. */
class LockToggleClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	LockToggleClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.setLockMode(((ToggleButton) v).isChecked());
	}
}
