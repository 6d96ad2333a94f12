/*
 * Checks that parseTime and formatTime round-trip the "yyyy-MM-dd HH:mm:ss" form and that
 * unreadable text parses to 0. toFileTime turns hundred-nanosecond file times into epoch
 * milliseconds, and getSyncKey joins the group and the user with an underscore.
 */
package com.zalnera.android.data.sync;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncHelperTest {

    @Test
    public void timesRoundTripAndFileTimesCountFrom1601() {
        long t = SyncHelper.parseTime("2020-03-04 05:06:07");
        assertEquals("2020-03-04 05:06:07", SyncHelper.formatTime(t));
        assertEquals(0L, SyncHelper.parseTime("not a time"));
        // 1970-01-01 as a file time is 116444736000000000 hundred-nanoseconds.
        assertEquals(0L, SyncHelper.toFileTime(116444736000000000L));
        // 10,000,000 hundred-nanosecond units past the epoch offset is one second, so the result
        // is 1000 ms.
        assertEquals(1000L, SyncHelper.toFileTime(116444736010000000L));
        assertEquals("Recent_a@b", SyncHelper.getSyncKey(null, "a@b", "Recent"));
    }
}
