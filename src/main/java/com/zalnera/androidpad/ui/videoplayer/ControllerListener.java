package com.zalnera.androidpad.ui.videoplayer;

/**
 * What a media controller hears from the player it drives: progress, lock, speed (quality), the
 * page's pause and resume, and the player's state.
 */
public interface ControllerListener {

	void onProgressChanged(int currentTime, int duration, int buffer);

	void onLockChanged(boolean locked);

	void onSpeedChanged(int newSpeed);

	void onPause();

	void onResume();

	void onPlayerStateChanged(int state);
}
