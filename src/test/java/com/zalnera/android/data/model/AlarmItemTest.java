/*
 * Checks the natural order of AlarmItem, which sorts reservations by parsed start time with
 * unparseable times last. Also checks that start and end text parses with or without seconds.
 */
package com.zalnera.android.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmItemTest {

    /** The alarm list shows reservations by start time, the earliest first; a bad time goes last. */
    @Test
    public void sortsByStartTime() {
        // The third and fourth constructor arguments are the start and end times as text.
        AlarmItem late = new AlarmItem("2", "late", "2024-05-02 20:00:00", "2024-05-02 22:00:00", "9", null);
        AlarmItem early = new AlarmItem("1", "early", "2024-05-02 08:30:00", "2024-05-02 09:00:00", "9", null);
        // Times without seconds still parse and sort among the full ones.
        AlarmItem shortForm = new AlarmItem("3", "noon", "2024-05-02 12:00", "2024-05-02 13:00", "9", null);
        // An unparseable start and a null end must not break sorting, and this item goes after all
        // valid ones.
        AlarmItem broken = new AlarmItem("4", "broken", "soon", null, "9", null);
        List<AlarmItem> list = new ArrayList<AlarmItem>();
        // The items are added out of order, so the result comes from the sort itself.
        Collections.addAll(list, broken, late, shortForm, early);
        Collections.sort(list);
        assertEquals("early", list.get(0).getTitle());
        assertEquals("noon", list.get(1).getTitle());
        assertEquals("late", list.get(2).getTitle());
        assertEquals("broken", list.get(3).getTitle());
        // From 08:30 to 09:00 is 30 minutes, or 1,800,000 ms, which shows both dates are parsed to
        // the minute.
        assertEquals(30 * 60 * 1000L, early.getEndDate().getTime() - early.getStartDate().getTime());
        // A null end time gives a null end date.
        assertNull(broken.getEndDate());
    }
}
