package com.zalnera.player;

/** Hears a {@link VideoPlayer}: error. */
public interface OnErrorListener {
	boolean onError(VideoPlayer player, int what, int extra);
}
