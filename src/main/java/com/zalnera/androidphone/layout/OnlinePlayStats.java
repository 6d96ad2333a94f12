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

	/** The DAC play count and watched time these counts start from (0: the start of the play). */
	int startCount;

	long startDuration;

	private int reportCount;

	/** Stalls since the last report: how many, their milliseconds, and the one under way. */
	private int bufferCount;

	private long bufferDuration;

	private long bufferStart = -1;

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
		bufferCount = 0;
		bufferDuration = 0;
		if (bufferStart >= 0) {
			bufferStart = periodStart;
		}
	}

	/** A stall begins (one already under way is not counted twice). */
	void startBuffering() {
		if (bufferStart < 0) {
			bufferStart = SystemClock.elapsedRealtime();
			bufferCount++;
		}
	}

	/** The stall is over: its time is added. */
	void stopBuffering() {
		if (bufferStart >= 0) {
			bufferDuration += SystemClock.elapsedRealtime() - bufferStart;
			bufferStart = -1;
		}
	}

	int getBufferCount() {
		return bufferCount;
	}

	/** Milliseconds stalled in this period, the stall under way included. */
	long getBufferDuration() {
		return bufferDuration + (bufferStart >= 0 ? SystemClock.elapsedRealtime() - bufferStart : 0);
	}
}
