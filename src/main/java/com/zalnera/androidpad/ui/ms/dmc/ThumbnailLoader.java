/*
 * Forwards the tap to the controls' listener as playPrevious, and without a listener the tap is
 * ignored.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.view.View;

/**
 * The previous button.
 */
class ThumbnailLoader implements View.OnClickListener {

	private final DMCControllerBase controls;

	ThumbnailLoader(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onClick(View v) {
		if (controls.listener != null) {
			controls.listener.playPrevious();
		}
	}
}
