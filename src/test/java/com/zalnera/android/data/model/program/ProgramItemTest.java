/*
 * Checks ProgramItem's natural order, by date then time, ignoring spaces around the time. Also
 * checks that getStartDate and getEndDate parse times with or without seconds and give null for
 * text that does not parse or is null.
 */
package com.zalnera.android.data.model.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProgramItemTest {

	private static ProgramItem item(String title, String date, String time) {
		ProgramItem item = new ProgramItem();
		item.title = title;
		item.setDate(date);
		item.setTime(time);
		return item;
	}

	@Test
	public void programsSortByDayThenTime() {
		// The items are given out of order, and the item on the later day sorts last even though
		// its time is earliest.
		ArrayList<ProgramItem> list = new ArrayList<ProgramItem>(Arrays.asList(
				item("late", "2026-03-02", "09:00"),
				item("evening", "2026-03-01", "20:30"),
				item("morning", "2026-03-01", " 08:15 ")));
		// morning's time has spaces around it and still sorts first.
		Collections.sort(list);
		assertEquals("morning", list.get(0).title);
		assertEquals("evening", list.get(1).title);
		assertEquals("late", list.get(2).title);
	}

	@Test
	public void startAndEndParseWithOrWithoutSeconds() {
		ProgramItem item = new ProgramItem();
		item.startTime = "2026-03-01 20:30:15";
		item.endTime = "2026-03-01 22:00";
		Calendar c = Calendar.getInstance();
		c.setTime(item.getStartDate());
		assertEquals(20, c.get(Calendar.HOUR_OF_DAY));
		// Seconds are kept when the text gives them.
		assertEquals(15, c.get(Calendar.SECOND));
		c.setTime(item.getEndDate());
		// The end time has no seconds and still parses.
		assertEquals(22, c.get(Calendar.HOUR_OF_DAY));

		item.startTime = "tonight";
		item.endTime = null;
		// Unparseable text and null each give null, not an exception.
		assertNull(item.getStartDate());
		assertNull(item.getEndDate());
	}
}
