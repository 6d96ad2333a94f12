package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** Told how many games are downloading after the running list changed. */
public interface StateChangeListener {
	void onStateChanged(int count);
}
