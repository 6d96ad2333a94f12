package com.zalnera.android.seek;

/**
 * A seek from a position, in steps of the given length, one way, never below the lower bound
 * (all in milliseconds).
 */
public class SeekTask extends SeekTimer {

	private final long lowerBound;
	private final long startPosition;
	private final int interval;
	private final SeekDirection direction;
	private float step;

	public SeekTask(long lowerBound, long startPosition, int interval, SeekDirection direction) {
		this.lowerBound = lowerBound;
		this.startPosition = startPosition;
		this.interval = interval;
		this.direction = direction;
		this.step = interval;
	}

	/** The length of one step. */
	public void setStep(float step) {
		this.step = step;
	}
}
