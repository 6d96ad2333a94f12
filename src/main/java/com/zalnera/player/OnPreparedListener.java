package com.zalnera.player;

/** Hears a {@link VideoPlayer}: prepared. */
public interface OnPreparedListener {
	void onPrepared(VideoPlayer player);
}
