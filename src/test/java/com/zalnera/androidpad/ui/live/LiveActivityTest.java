package com.zalnera.androidpad.ui.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.recommend.RecommendActivity;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live channel as the pad's bottom bar opens it (the category list's live channel): the catalog's stations and its guide of today. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void theBottomBarsLiveButtonShowsTheStationsAndTodaysProgrammes() throws Exception {
		RecommendActivity home = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		home.findViewById(R.id.btn_live).performClick();
		assertTrue(StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		Intent intent = shadowOf(home).getNextStartedActivity();
		LiveActivity page = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
		// the stations (the list's rows) and today's programmes (its cover) load apart
		assertTrue(StandIn.waitForText(page.listView, "Sports Channel"));
		assertTrue(StandIn.waitForText(page.listView, "Morning News"));
		assertTrue(StandIn.screenText(page.listView).contains("News Channel"));
	}
}
