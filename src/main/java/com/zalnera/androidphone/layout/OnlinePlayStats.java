package com.zalnera.androidphone.layout;

import android.os.SystemClock;

/**
 * The counts behind the online (realtime) play reports of one play: when it was asked for and
 * when it started, whether that start was reported, the stall counts of the last report, and the
 * reports sent and the time played since the last one.
 */
class OnlinePlayStats {

	/** elapsedRealtime of the play request and of its first frame. */
	long playRequestTime;

	long playStartTime;

	boolean firstPlayReported;

	int lastStallCount;

	long lastStallTime;

	private int reportCount;

	private long periodStart = SystemClock.elapsedRealtime();

	/** The reports sent so far, this one included. */
	int getReportCount() {
		return reportCount + 1;
	}

	/** Milliseconds since the last report (or since the play started). */
	long getPlayTime() {
		return SystemClock.elapsedRealtime() - periodStart;
	}

	/** One report went out: the next period starts now. */
	void reset() {
		reportCount++;
		periodStart = SystemClock.elapsedRealtime();
	}
}
