package com.zalnera.player;

/** Hears a video view's video play to its end. */
public interface CompletionListener {
	void onCompletion();
}
