package com.zalnera.player;

/** Hears a {@link VideoPlayer}: completion. */
public interface OnCompletionListener {
	void onCompletion(VideoPlayer player);
}
