package com.zalnera.player;

/** Hears a {@link VideoPlayer}: seek complete. */
public interface OnSeekCompleteListener {
	void onSeekComplete(VideoPlayer player);
}
