package com.zalnera.androidpad.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zalnera.android.data.model.CategoryItem;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.category.CategoryGridActivity;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import contentserver.ContentServer;

/** The sports channel as the category list opens it (on a pad-sized screen): the catalog's matches of today (in a time zone where it is evening: the final is on, the night game still to come). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class LiveSportActivityTest {

	private ContentServer server;

	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		zone = StandIn.timeZoneAt(20 * 60 + 30);
	}

	/** The servers are down again for the tests that run offline. */
	@After
	public void tearDown() {
		server.setAnswering(false);
		TimeZone.setDefault(zone);
	}

	@Test
	public void showsTodaysMatches() throws Exception {
		CategoryGridActivity categories = Robolectric.buildActivity(CategoryGridActivity.class).setup().get();
		ListView list = (ListView) categories.findViewById(R.id.categoryListView);
		assertTrue(StandIn.waitForText(list, "Sports"));
		for (int i = 0; i < list.getCount(); i++) {
			if ("Sports".equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, 0);
			}
		}
		Intent intent = shadowOf(categories).getNextStartedActivity();
		LiveSportActivity page = Robolectric.buildActivity(LiveSportActivity.class, intent).setup().get();
		assertTrue(StandIn.waitForText(page, "City Cup Final"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("League Night"));

		// the match under way takes a tap (its row is enabled) and plays on its station in the app's player
		ExpandableListView matches = (ExpandableListView) page.findViewById(R.id.program_live_list);
		int first = matches.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		assertTrue(matches.getAdapter().isEnabled(first));
		matches.performItemClick(null, first, 0);
		Intent played = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoPlayerFragmentActivity.class.getName(), played.getComponent().getClassName());
		assertEquals(300152, ((VideoItem) played.getSerializableExtra("videoPlayer_LiveVideo")).getChannelId());
		assertTrue(LiveActivityTest.playsOnThePlayerPage(played));
	}

	/** A sports category of another channel than the sports or game one (the category list opens any sports category here) opens with its title. */
	@Test
	public void aSportsCategoryOfAnotherChannelOpens() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSportActivity.class)
				.putExtra("channel_p", new CategoryItem("300", "Racing", "sports", null));
		LiveSportActivity page = Robolectric.buildActivity(LiveSportActivity.class, intent).setup().get();
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("Racing"));
	}
}
