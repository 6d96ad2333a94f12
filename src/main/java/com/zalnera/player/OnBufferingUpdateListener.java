package com.zalnera.player;

/** Hears a {@link VideoPlayer}: buffering update. */
public interface OnBufferingUpdateListener {
	void onBufferingUpdate(VideoPlayer player, int percent);
}
