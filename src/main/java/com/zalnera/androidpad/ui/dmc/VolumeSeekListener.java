package com.zalnera.androidpad.ui.dmc;

import com.zalnera.androidpad.layout.VerticalSeekBar;
import com.zalnera.androidpad.layout.VerticalSeekBar$OnSeekBarChangeListener;

/** The volume bar (0..100): sets the renderer's volume; its reports do not move the bar while dragged. */
class VolumeSeekListener implements VerticalSeekBar$OnSeekBarChangeListener {

	private final DMCMediaController view;

	VolumeSeekListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			view.applyVolume(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekBar) {
		view.volumeFrozen = true;
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekBar) {
		view.volumeFrozen = false;
		view.applyVolume(seekBar.getProgress());
	}
}
