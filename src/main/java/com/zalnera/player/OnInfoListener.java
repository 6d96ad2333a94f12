package com.zalnera.player;

/** Hears a {@link VideoPlayer}: info. */
public interface OnInfoListener {
	boolean onInfo(VideoPlayer player, int what, int extra);
}
