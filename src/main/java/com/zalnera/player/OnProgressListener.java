package com.zalnera.player;

/** Hears a playing video's position, about once a second (milliseconds). */
public interface OnProgressListener {
	void onProgress(int position, int duration);
}
