/*
 * Checks TVSearchResultActivity for the two kinds of search it receives through the "key" and
 * "hot" extras. The first test answers the search request from a LocalReplyServer with an empty
 * reply and inspects the request the server received. The second runs without that server and
 * expects three catalog matches for "Star".
 */
package com.zalnera.androidtv.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
public class TVSearchResultActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void aHotWordSearchWithNoMatchShowsTheNoResultHint() throws Exception {
		// try-with-resources closes the server when the test ends, even on failure.
		try (LocalReplyServer server = new LocalReplyServer("{\"total\":0,\"items\":[]}")) {
			// TVSearchActivity opens the results so: the keyword as "key", "hot" for a hot word.
			Bundle extras = new Bundle();
			extras.putString("key", "abc");
			extras.putBoolean("hot", true);
			TVSearchResultActivity screen = Robolectric.buildActivity(TVSearchResultActivity.class,
					new Intent().putExtras(extras)).setup().get();
			// The test waits first for the request, then for loading to turn false, so the checks
			// below see the finished reply.
			StandIn.waitFor(() -> server.requestWith("search.api") != null);
			StandIn.waitFor(() -> !screen.loading);

			String request = server.requestWith("search.api");
			assertTrue(request, request.contains("kw=abc"));
			// A hot word search sends sort=2 alongside kw, the keyword.
			assertTrue(request, request.contains("sort=2"));
			assertEquals(0, screen.resultList.size());
			// An empty items array leaves resultList empty and shows hintLayout with the
			// search_no_result string.
			assertEquals(View.VISIBLE, screen.findViewById(R.id.hintLayout).getVisibility());
			assertEquals(screen.getString(R.string.search_no_result),
					((TextView) screen.findViewById(R.id.hintText)).getText().toString());
		}
	}

	@Test
	public void aSharedWordShowsEachCatalogVideoWithIt() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("key", "Star");
		// With hot false, the plain keyword search runs.
		extras.putBoolean("hot", false);
		TVSearchResultActivity screen = Robolectric.buildActivity(TVSearchResultActivity.class,
				new Intent().putExtras(extras)).setup().get();

		assertTrue(StandIn.waitForText(screen, "Falling Star"));
		// The text is gathered from the whole decor view, so the other two titles count wherever
		// they appear.
		String text = StandIn.screenText(screen.getWindow().getDecorView());
		assertTrue(text, text.contains("Star Harbour") && text.contains("Star Kitchen"));
		// Exactly three catalog videos contain "Star".
		assertEquals(3, screen.resultList.size());
	}
}
