/*
 * Drives the category screen in a 1280x800dp configuration. It launches the screen with a channel
 * type extra of 4 and waits until both expected titles are shown. It then clicks one entry of the
 * year filter and checks that only the quiz title remains.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The category screen of a channel type (on a pad-sized screen): its videos, narrowed by the year chosen in its filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class CategoryActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheTypesVideosAndTheYearFilterNarrowsThem() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
		intent.putExtra("CHANNEL_TYPE", 4);
		CategoryActivity page = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		assertTrue(StandIn.waitForText(page, "Star Kitchen"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("Weekend Quiz"));

		// The year list's first child is taken as the row that holds the year entries. Its third
		// entry (index 2) is the year that keeps the quiz and drops the kitchen show.
		ViewGroup years = (ViewGroup) ((ViewGroup) page.findViewById(R.id.flt_year_list_id)).getChildAt(0);
		years.getChildAt(2).performClick();
		assertTrue(StandIn.waitForText(page, "Weekend Quiz"));
		assertFalse(StandIn.screenText(page.getWindow().getDecorView()).contains("Star Kitchen"));
	}
}
