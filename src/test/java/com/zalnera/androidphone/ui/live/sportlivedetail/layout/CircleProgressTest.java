/*
 * Checks how CircleProgress turns progress and max into the whole percent it shows. This covers
 * the carry flag's rounding up and the clamping at both ends of the range.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressTest {

    @Test
    public void voteShareIsTruncatedAndTheCarryingRingRoundsUp() {
        CircleProgress ring = new CircleProgress(RuntimeEnvironment.getApplication());
        ring.setMax(3);
        ring.setProgress(1);
        // 1 of 3 is 33.3 percent, which truncates to 33; once the carry flag is set it shows 34.
        assertEquals(33, ring.getPercent());
        ring.setCarryFlag(true);
        assertEquals(34, ring.getPercent());
        // An exact share is not rounded up.
        ring.setMax(4);
        assertEquals(25, ring.getPercent());
        // No votes yet, or more votes than the total, stay within 0..100.
        ring.setMax(0);
        assertEquals(0, ring.getPercent());
        ring.setMax(2);
        ring.setProgress(5);
        // 5 of 2 would be 250 percent, so the result is capped at 100.
        assertEquals(100, ring.getPercent());
    }
}
