package com.zalnera.player;

/** Hears a video view stall to buffer and go on. */
public interface OnBufferListener {
	void onBufferingStart();

	void onBufferingEnd();
}
