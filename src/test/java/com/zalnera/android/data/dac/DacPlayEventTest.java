/*
 * Drives DacTimeComupter through player events on Robolectric's controlled clock and checks what
 * DacPlayEvent.toBundle reports. The bundle carries the base map passed to the constructor, the
 * fields set on the event as strings and step costs read from the attached timer. A cost for a
 * step that never ran is "-1", and fields that were never set are left out of the bundle.
 */
package com.zalnera.android.data.dac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DacPlayEventTest {

    @Test
    public void aPlayRecordCarriesItsBaseItsFieldsAndItsStepCosts() {
        DacTimeComupter timer = new DacTimeComupter();
        // The clock advances are exact, so the costs are too: 800 ms from open start to prepared,
        // and 300 ms from buffer start to buffer end.
        timer.onEvent(DacTimeComupter.PlayEvent.PLAYER_OPEN_START);
        ShadowSystemClock.advanceBy(Duration.ofMillis(800));
        timer.markEvent(DacTimeComupter.PlayEvent.PLAYER_PREPARED);
        timer.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_START);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        timer.onEvent(DacTimeComupter.PlayEvent.PLAYER_BUFFING_END);

        // Entries of the base map are copied into the bundle unchanged.
        DacPlayEvent event = new DacPlayEvent(Collections.singletonMap("deviceid", "d1"));
        event.setVid("42");
        event.setViewDuration(900);
        event.setFtBitrate("1200");
        // The timer is assigned before toBundle, because the cost keys are read from it.
        event.timeComputer = timer;
        Bundle b = event.toBundle();

        assertEquals("d1", b.getString("deviceid"));
        assertEquals("42", b.getString("vid"));
        // The int view duration is written as the string "900" under the key "vd".
        assertEquals("900", b.getString("vd"));
        assertEquals("1200", event.getBitrate());
        assertEquals("800", b.getString("preparecost"));
        assertEquals("300", b.getString("buffercost"));
        assertEquals("an ad never shown has no cost", "-1", b.getString("adcost"));
        assertFalse("unset values are left out", b.containsKey("title"));
    }
}
