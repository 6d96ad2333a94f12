/*
 * Checks that CMSLiveList.getCMSList orders live entries by status: on air first, then upcoming by
 * start time, then ended, then unparseable. Each entry is labelled with its status text. Times are
 * built relative to the current clock, so the statuses hold on any day.
 */
package com.zalnera.android.data.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CMSLiveListTest {

    /**
     * Formats now plus the given hours in the pattern the list parses. A negative offset gives a
     * past time.
     */
    private static String at(long offsetHours) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + offsetHours * 3600_000L));
    }

    private static CMSLiveList.Live live(String id, String start, String end) {
        CMSLiveList.Live item = new CMSLiveList.Live();
        item.setID(id);
        item.setStartTime(start);
        item.setEndTime(end);
        return item;
    }

    /** The live list shows what is on now first, then what can be booked, then what has ended. */
    @Test
    public void statusAndOrder() {
        CMSLiveList list = new CMSLiveList();
        list.addLive(live("ended", at(-5), at(-3)));
        // An unparseable start and a null end make the status unknown, which sorts last.
        list.addLive(live("unknown", "soon", null));
        list.addLive(live("later", at(5), at(6)));
        // next is added after later but starts sooner, so the order among upcoming entries comes
        // from their start times.
        list.addLive(live("next", at(2), at(3)));
        list.addLive(live("now", at(-1), at(1)));
        ArrayList<CMSLiveList.Live> sorted = list.getCMSList();
        String[] ids = {"now", "next", "later", "ended", "unknown"};
        // The expected labels are on air, bookable twice, ended and unknown, in the same order as
        // the ids above.
        String[] states = {"直播中", "预订", "预订", "已结束", "不确定"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], sorted.get(i).getID());
            assertEquals(states[i], sorted.get(i).getStatus());
        }
    }
}
