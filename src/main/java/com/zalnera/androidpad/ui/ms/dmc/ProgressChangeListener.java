/*
 * Links the seek bar to the controls. The dragging flag and the progress listener are set at the
 * start of a drag and cleared at its end, and on release the controller listener is asked to seek
 * to the bar's value.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.widget.SeekBar;

import com.zalnera.android.util.TimeFormatter;

/**
 * The progress bar: while dragged the time follows the thumb; on release the renderer seeks.
 */
class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {

	private final DMCControllerBase controls;

	ProgressChangeListener(DMCControllerBase controls) {
		this.controls = controls;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Progress is in seconds, so it is scaled to milliseconds for the formatter; for
			// example, 90 becomes 90000.
			controls.positionView.setText(TimeFormatter.formatTime(progress * 1000, false));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		controls.dragging = true;
		if (controls.progressListener != null) {
			controls.progressListener.onDragStart();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		controls.dragging = false;
		if (controls.progressListener != null) {
			controls.progressListener.onDragEnd();
		}
		// The seek is sent only on release, so one drag makes one seek request.
		if (controls.listener != null) {
			controls.listener.seekTo(seekBar.getProgress());
		}
	}
}
