package com.zalnera.androidphone.ui.videoplayer.logic;

/**
 * Told by BlockTipManager when playback has been held up often enough to show the tip.
 */
public interface BlockTipCallback {

	void onBlockTip();
}
