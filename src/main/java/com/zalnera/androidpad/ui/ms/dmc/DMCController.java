package com.zalnera.androidpad.ui.ms.dmc;

/**
 * What the renderer controls ask of the screen that drives the renderer. Positions are in
 * seconds, volumes 0..100.
 */
public interface DMCController {
	void seekTo(int position);

	void setVolume(int volume);

	void resumePlayback();

	void pausePlayback();

	void playNext();

	void playPrevious();

	void finishPlayback();
}
