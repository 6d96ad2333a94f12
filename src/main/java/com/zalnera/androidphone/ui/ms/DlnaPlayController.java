package com.zalnera.androidphone.ui.ms;

/**
 * The playback side of a push to a render device: DMCRenderListPopup starts it when a push is
 * waiting for a device choice and resets it when a row is tapped.
 */
public interface DlnaPlayController {

	void startPlayback();

	void resetPlayback();
}
