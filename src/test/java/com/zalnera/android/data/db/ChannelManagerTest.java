/*
 * Checks ChannelManager's programme days and its time formatting. getProgramDays gives null for an
 * empty channel id, and an empty list for a real id whose requests for each day all fail. timeOf
 * reduces a full date-time or a shorter time to an HH:mm:ss string.
 */
package com.zalnera.android.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnera.android.data.handler.AbstractDataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aGuideWithoutRepliesHasNoDay() {
        AbstractDataHandler.init(app, "test");
        ChannelManager manager = new ChannelManager(app);
        // An empty channel id gives null before any request is made.
        assertNull("no channel", manager.getProgramDays(""));
        // A real id whose requests all fail gives an empty list, not null.
        assertTrue("every day's request failed", manager.getProgramDays("101").isEmpty());
    }

    @Test
    public void aProgrammeTimeIsTheTimeOfItsDay() {
        // The date part is dropped; an "HH:mm" time gets ":00" appended, and a full "HH:mm:ss"
        // passes through unchanged.
        assertEquals("19:30:00", ChannelManager.timeOf("2026-12-16 19:30:00"));
        assertEquals("19:30:00", ChannelManager.timeOf("19:30"));
        assertEquals("07:05:10", ChannelManager.timeOf("07:05:10"));
    }
}
