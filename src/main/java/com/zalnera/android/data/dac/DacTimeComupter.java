package com.zalnera.android.data.dac;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.EnumMap;

/**
 * Times the steps of starting a playback. Each event keeps the clock time it last happened; the
 * costs are the gaps between the start and end event of a step.
 */
public class DacTimeComupter {

    public enum PlayEvent {
        STEAMING_SDK_START, STEAMING_SDK_END, AD_START, AD_END, PLAYER_OPEN_START, PLAYER_PREPARED,
        PLAYER_BUFFING_START, PLAYER_BUFFING_END, SEEK
    }

    /** How long the detail request took, in milliseconds, set by the caller. */
    public long detailCost;

    private final EnumMap<PlayEvent, Long> times = new EnumMap<PlayEvent, Long>(PlayEvent.class);
    private long bufferingCost;
    private int seekCount;
    private boolean buffering;

    public synchronized void onEvent(PlayEvent event) {
        long now = SystemClock.elapsedRealtime();
        if (event == PlayEvent.PLAYER_BUFFING_END) {
            Long start = times.get(PlayEvent.PLAYER_BUFFING_START);
            if (start != null && buffering) {
                bufferingCost += now - start;
            }
            buffering = false;
        } else if (event == PlayEvent.PLAYER_BUFFING_START) {
            buffering = true;
        } else if (event == PlayEvent.SEEK) {
            seekCount++;
        }
        times.put(event, now);
    }

    public void markEvent(PlayEvent event) {
        onEvent(event);
    }

    public void record(PlayEvent event) {
        onEvent(event);
    }

    public void recordEvent(PlayEvent event) {
        onEvent(event);
    }

    /** The time from start to end, or -1 when either has not happened or end came first. */
    public synchronized long getCost(PlayEvent start, PlayEvent end) {
        Long s = times.get(start);
        Long e = times.get(end);
        if (s == null || e == null || e < s) {
            return -1;
        }
        return e - s;
    }

    public synchronized long getBufferingCost() {
        return bufferingCost;
    }

    public synchronized int getSeekCount() {
        return seekCount;
    }

    /** The costs as query values, in milliseconds. */
    void putCosts(Bundle b) {
        b.putString("detailcost", String.valueOf(detailCost));
        b.putString("sdkcost", String.valueOf(getCost(PlayEvent.STEAMING_SDK_START, PlayEvent.STEAMING_SDK_END)));
        b.putString("adcost", String.valueOf(getCost(PlayEvent.AD_START, PlayEvent.AD_END)));
        b.putString("preparecost", String.valueOf(getCost(PlayEvent.PLAYER_OPEN_START, PlayEvent.PLAYER_PREPARED)));
        b.putString("buffercost", String.valueOf(getBufferingCost()));
    }
}
