package com.zalnera.androidpad.ui.dmc;

import android.widget.SeekBar;

/** The progress bar (0..1000 of the duration): shows the time while dragged, seeks when let go. */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	private final DMCMediaController view;

	ProgressSeekListener(DMCMediaController view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && view.controller != null && view.currentTimeView != null) {
			view.currentTimeView.setText(view.formatTime(progress * view.controller.getDuration() / 1000));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The renderer's reports do not move the bar while it is dragged.
		view.stopped = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		view.stopped = false;
		if (view.controller != null) {
			view.seekTo(seekBar.getProgress() * view.controller.getDuration() / 1000);
		}
	}
}
