package com.zalnera.player;

/** Hears a video view's video fail, with the player's two codes. */
public interface ErrorListener {
	void onError(int what, int extra);
}
