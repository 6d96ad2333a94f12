/*
 * Adds up elapsed time over several start/pause segments on the elapsed-realtime clock. start
 * opens a segment when none is running, and pause banks the open span into duration and closes it.
 * finish pauses one last time, then freezes the recorder with a success flag. getDuration adds any
 * running span to the banked total: segments of 300 ms and 200 ms plus 50 ms still running give
 * 550.
 */
package com.zalnera.android.data.model;

import android.os.SystemClock;

/**
 * 计时器：start 开始（或继续）计时，pause 暂停，finish 结束并记下是否成功。
 * 时长是各段计时之和，单位毫秒；startCount 是 start 被调用的次数（如缓冲次数）。
 */
public class TimeRecorder {
    /** start 的次数 */
    public int startCount;

    private long duration;
    /**
     * -1 means no segment is running; start, pause and getCurrentDuration all test this sentinel.
     */
    private long segmentStart = -1;
    private boolean finished;
    private boolean succeeded;

    public TimeRecorder() {
    }

    /** 从 startTime（SystemClock.elapsedRealtime 的时刻）起开始计时 */
    public TimeRecorder(long startTime) {
        segmentStart = startTime;
        // Counts this pre-started segment as the first start.
        startCount = 1;
    }

    /**
     * Every timing read goes through this overridable clock.
     */
    protected long now() {
        return SystemClock.elapsedRealtime();
    }

    /** 开始一段计时；已在计时或已结束时不做事 */
    public void start() {
        // Restarting a running segment would drop its elapsed time, and timing after finish is
        // refused.
        if (finished || segmentStart >= 0) {
            return;
        }
        segmentStart = now();
        startCount++;
    }

    /** 暂停：把当前这段加入总时长 */
    public void pause() {
        if (segmentStart >= 0) {
            // Clamps a negative span to 0, such as one from a constructor startTime later than
            // now.
            duration += Math.max(0, now() - segmentStart);
            segmentStart = -1;
        }
    }

    /** 结束计时，之后 start 不再生效 */
    public void finish(boolean succeeded) {
        if (finished) {
            return;
        }
        // The open segment is banked first, so getDuration after finish returns the final total.
        pause();
        this.succeeded = succeeded;
        finished = true;
    }

    /** 已计的总时长（毫秒），含正在进行的一段 */
    public long getDuration() {
        return duration + getCurrentDuration();
    }

    /** 正在进行的这一段已过的毫秒数，没在计时为 0 */
    public long getCurrentDuration() {
        return segmentStart >= 0 ? Math.max(0, now() - segmentStart) : 0;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
