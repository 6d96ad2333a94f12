package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

/** Told that the one-game download panel's state changed (it then shows it its own way). */
public interface EpisodeClickListener {
	void onClick();
}
