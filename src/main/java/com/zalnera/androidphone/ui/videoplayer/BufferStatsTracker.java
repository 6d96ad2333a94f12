/*
 * Turns buffering progress percentages into an average bitrate. updateProgress tracks the current
 * run as a delta from its baseline, and startTracking folds that run into a running total, so runs
 * of 0→40 and then 10→30 add up to 60.
 */
package com.zalnera.androidphone.ui.videoplayer;

import com.zalnera.android.data.model.TimeRecorder;

/**
 * Tracks buffering statistics with cumulative download tracking.
 */
class BufferStatsTracker extends TimeRecorder {
    private int accumulatedBase = 0;
    private int currentDelta = 0;

    private long fileLength;
    /**
     * True means the next progress value becomes the baseline of a new run.
     */
    private boolean baselineSet;
    private int baseline;

    public void updateProgress(int pct) {
        if (baselineSet) {
            baseline = pct;
            baselineSet = false;
        }
        if (pct == 100) {
            finish(true);
        }
        currentDelta = pct - baseline;
    }

    public void setFileLength(long length) {
        this.fileLength = length;
    }

    public void startTracking(boolean baseline) {
        this.baselineSet = baseline;
        accumulatedBase = getAccumulatedTotal();
        currentDelta = 0;
    }

    public int getAccumulatedTotal() {
        return accumulatedBase + currentDelta;
    }

    public int getAverageBitrate() {
        int bitrate = 0;
        if (getAccumulatedTotal() > 0 && getDuration() > 0 && fileLength > 0) {
            // File bytes times 8 times the percent total over 100, divided by the duration; zero
            // if any factor is not positive.
            bitrate = (int) (fileLength * 8.0f * getAccumulatedTotal() / 100.0f / getDuration());
        }
        return bitrate;
    }
}
