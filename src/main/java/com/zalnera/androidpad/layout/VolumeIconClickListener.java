/*
 * Each tap flips the controller's volume bar between visible and gone, then calls the controller's
 * show().
 */
package com.zalnera.androidpad.layout;

import android.view.View;

/** The volume icon shows or hides the volume bar. */
class VolumeIconClickListener implements View.OnClickListener {

	private final VideoPlayerController controller;

	VolumeIconClickListener(VideoPlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		// With no volume bar, the tap does nothing, show() included.
		if (controller.volumeSeekBar == null) {
			return;
		}
		boolean shown = controller.volumeSeekBar.getVisibility() == View.VISIBLE;
		controller.volumeSeekBar.setVisibility(shown ? View.GONE : View.VISIBLE);
		controller.show();
	}
}
