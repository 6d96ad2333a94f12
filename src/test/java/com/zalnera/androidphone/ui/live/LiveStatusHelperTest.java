package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The state word a live program row shows (and the code its button reads), from its start and end against the clock. */
@RunWith(RobolectricTestRunner.class)
public class LiveStatusHelperTest {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long HOUR = 3600 * 1000L;

    private static String at(long offset) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date(System.currentTimeMillis() + offset));
    }

    @Test
    public void programStateFollowsTheClock() {
        assertEquals("预订", LiveStatusHelper.getLiveStatus(at(HOUR), at(2 * HOUR), FORMAT));
        assertEquals(0, LiveStatusHelper.liveStatus);

        assertEquals("直播中", LiveStatusHelper.getLiveStatus(at(-HOUR), at(HOUR), FORMAT));
        assertEquals(2, LiveStatusHelper.liveStatus);

        assertEquals("已结束", LiveStatusHelper.getLiveStatus(at(-3 * 24 * HOUR), at(-2 * 24 * HOUR), FORMAT));
        assertEquals(4, LiveStatusHelper.liveStatus);

        // a time that does not parse leaves the state unknown
        assertEquals("不确定", LiveStatusHelper.getLiveStatus("tonight", at(HOUR), FORMAT));
        assertEquals(3, LiveStatusHelper.liveStatus);
    }
}
