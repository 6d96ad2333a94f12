/*
 * Opens the live list after StandIn is started before each test and clicks the second station. The
 * intent that click recorded is used to build a LiveDetailActivity by hand. The test then checks
 * the detail's programme and station text, its five day buttons, and that OK finishes it.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live list (the catalog's stations) opens a station's guide: its programmes of today, five days to pick; OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void channelOfTheLiveListOpensWithFiveDaysAndOkCloses() throws Exception {
		// casting off: Robolectric hands the DLNA service connection no binder
		DownloadManager.getInstance(RuntimeEnvironment.getApplication()).setDmcEnabled(false);
		LiveActivity list = Robolectric.buildActivity(LiveActivity.class).setup().get();
		assertTrue(StandIn.waitForText(list, "Sports Channel"));
		ListView stations = (ListView) list.findViewById(R.id.live_list);
		// performItemClick passes position 1 and id 1 with no view, which selects the second row.
		// The detail's text shows that this row is the sports channel.
		stations.performItemClick(null, 1, 1);
		// Robolectric only records the started intent and does not open the detail screen. The
		// recorded intent is therefore replayed into buildActivity.
		Intent intent = shadowOf(list).getNextStartedActivity();
		LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();

		assertTrue(StandIn.waitForText(activity, "Tennis Open"));
		assertTrue(StandIn.screenText(activity.getWindow().getDecorView()).contains("Sports Channel"));
		assertEquals(5, ((RadioGroup) activity.findViewById(R.id.day_group)).getChildCount());
		activity.findViewById(R.id.ok).performClick();
		assertTrue(activity.isFinishing());
	}
}
