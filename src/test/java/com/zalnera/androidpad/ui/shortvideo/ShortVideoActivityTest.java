package com.zalnera.androidpad.ui.shortvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short video and VIP screens (on a pad-sized screen): the catalog's short videos of the chosen category, its VIP videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ShortVideoActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheShortVideosOfTheChosenCategory() throws Exception {
		ShortVideoActivity page = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
		assertTrue(StandIn.waitForText(page, "Marathon Finish Line"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("Goal of the Week"));

		ListView categories = (ListView) page.findViewById(R.id.categories);
		categories.performItemClick(null, 4, 4);
		assertTrue(StandIn.waitForText(page, "Street Piano"));
		assertFalse(StandIn.screenText(page.getWindow().getDecorView()).contains("Goal of the Week"));
	}

	@Test
	public void theVipScreenShowsTheVipVideos() throws Exception {
		VIPActivity page = Robolectric.buildActivity(VIPActivity.class).setup().get();
		assertTrue(StandIn.waitForText(page, "Golden Palace"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("Silent Sea"));
	}
}
