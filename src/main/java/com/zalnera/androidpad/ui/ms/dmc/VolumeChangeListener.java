/*
 * Forwards a vertical seek bar's events to the controller: moves made by the user become volume
 * changes, and the start and end of touch tracking go to the controller's volume listener when one
 * is set.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import com.zalnera.androidpad.layout.VerticalSeekBar;
import com.zalnera.androidpad.layout.VerticalSeekBar$OnSeekBarChangeListener;

/**
 * The volume bar: each move by the user sets the renderer's volume.
 */
class VolumeChangeListener implements VerticalSeekBar$OnSeekBarChangeListener {

	private final DMCControllerBase controls;

	VolumeChangeListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
		// Progress set from code rather than by a finger is ignored, so it is never sent back as a
		// volume.
		if (fromUser && controls.listener != null) {
			controls.listener.setVolume(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekBar) {
		if (controls.volumeListener != null) {
			controls.volumeListener.onDragStart();
		}
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekBar) {
		if (controls.volumeListener != null) {
			controls.volumeListener.onDragEnd();
		}
	}
}
