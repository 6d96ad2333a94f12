package com.zalnera.androidtv.ui;

import android.view.View;

import com.zalnera.androidtv.LocalReplyServer;
import com.zalnera.androidtv.R;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TVCategorySportsActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void loadsTheFirstPageOfTheNavigatorsSportsList() throws Exception {
		String reply = "{\"total\":2,\"items\":[{\"id\":31,\"title\":\"Final\"},{\"id\":32,\"title\":\"Semi-final\"}],"
				+ "\"filters\":[{\"name\":\"Season\",\"values\":[{\"id\":\"5\",\"name\":\"2014\"}]}]}";
		try (LocalReplyServer server = new LocalReplyServer(reply)) {
			TVCategorySportsActivity screen = Robolectric.buildActivity(TVCategorySportsActivity.class,
					TVCategoryNewActivityTest.channel(210625, 0)).setup().get();
			StandIn.waitFor(() -> screen.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);

			String request = server.requestWith("sports/list.api");
			assertTrue(request.contains("nav=210625"));
			assertEquals(2, screen.items.size());
			assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.errorView).getVisibility());
		}
	}

	@Test
	public void theSportsNavigatorListsTheCatalogsMatches() throws Exception {
		TVCategorySportsActivity screen = Robolectric.buildActivity(TVCategorySportsActivity.class,
				TVCategoryNewActivityTest.channel(210625, 0)).setup().get();

		assertTrue(StandIn.waitForText(screen, "City Cup Final"));
		assertTrue(StandIn.waitForText(screen, "League Night"));
	}
}
