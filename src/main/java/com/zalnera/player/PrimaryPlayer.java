package com.zalnera.player;

import android.content.Context;

/**
 * The primary player kind, one for the process. While it is being released it is busy, and a new
 * open waits. Plays through the system player (see {@link VideoPlayer}).
 */
public class PrimaryPlayer extends VideoPlayer {

	private static PrimaryPlayer instance;
	private static volatile boolean busy;

	private PrimaryPlayer(Context context) {
		super(context);
	}

	public static synchronized PrimaryPlayer getInstance(Context context) {
		if (instance == null) instance = new PrimaryPlayer(context);
		return instance;
	}

	/** Whether the primary player is still letting go of its last stream. */
	public static boolean isBusy() {
		return busy;
	}

	@Override
	public void release() {
		busy = true;
		try {
			super.release();
		} finally {
			busy = false;
		}
	}
}
