package com.zalnera.android.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeRecorderTest {

    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /** The player's stall timer: paused segments add up, restarts are counted, finish freezes it. */
    @Test
    public void segmentsAddUpUntilFinished() {
        TimeRecorder timer = new TimeRecorder();
        timer.start();
        advance(300);
        timer.pause();
        advance(1000);
        timer.start();
        advance(200);
        assertEquals(200, timer.getCurrentDuration());
        timer.finish(true);
        advance(500);
        timer.start();

        assertEquals(500, timer.getDuration());
        assertEquals(0, timer.getCurrentDuration());
        assertEquals(2, timer.startCount);
        assertTrue(timer.isSucceeded());
    }

    /** A timer made from a start time counts from then, as the players' prepare timers do. */
    @Test
    public void timerFromAStartTimeCountsFromIt() {
        long begin = SystemClock.elapsedRealtime();
        advance(400);
        TimingItem item = new TimingItem(begin);
        advance(100);
        item.finish(false);
        assertEquals(500, item.getDuration());
        assertFalse(item.isSucceeded());
    }
}
