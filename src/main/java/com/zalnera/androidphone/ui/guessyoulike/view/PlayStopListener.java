/*
 * Told when playback starts and stops; PlayerStateListener calls it on states 0 and 10.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

public interface PlayStopListener {
	public void onPlayStop();
	public void onPlayStart();
}
