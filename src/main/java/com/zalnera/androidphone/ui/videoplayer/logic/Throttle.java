package com.zalnera.androidphone.ui.videoplayer.logic;

/**
 * The least time, in milliseconds, the player keeps between two runs of an action it repeats.
 */
public class Throttle {

	private final long interval;

	public Throttle(long interval) {
		this.interval = interval;
	}
}
