package com.zalnera.player;

/** Hears the user start and stop dragging a {@link VerticalSeekBar}. */
public interface SeekListener {
	void onStartTracking(VerticalSeekBar seekBar);

	void onStopTracking(VerticalSeekBar seekBar);
}
