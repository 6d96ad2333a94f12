package com.zalnera.android.seek;

/** A seek that moves a play position step by step; the callback hears where it goes. */
public abstract class SeekTimer {

	/** Hears the position a seek has reached (milliseconds). */
	public interface Callback {
		void onSeek(long position);
	}

	protected Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
