/*
 * Opens TVCategorySportsActivity for navigator 210625 and checks four things: the request it
 * sends, a reply with and without filter groups, and how moving focus right and left pages matches
 * into and out of its scroll row. Two tests point the HTTP proxy at LocalReplyServer to control
 * the reply. The others read Catalog.root(), which holds two matches, City Cup Final and League
 * Night. The paging test adds 27 matches to that same array for its run and removes them in
 * finally, so tests that follow see the catalog as it was.
 */
package com.zalnera.androidtv.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.zalnera.androidtv.LocalReplyServer;
import com.zalnera.androidtv.R;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import contentserver.Catalog;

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
		// Two items and one filter group with a single value, so the list loads along with its
		// filters.
		String reply = "{\"total\":2,\"items\":[{\"id\":31,\"title\":\"Final\"},{\"id\":32,\"title\":\"Semi-final\"}],"
				+ "\"filters\":[{\"name\":\"Season\",\"values\":[{\"id\":\"5\",\"name\":\"2014\"}]}]}";
		try (LocalReplyServer server = new LocalReplyServer(reply)) {
			TVCategorySportsActivity screen = Robolectric.buildActivity(TVCategorySportsActivity.class,
					TVCategoryNewActivityTest.channel(210625, 0)).setup().get();
			// Waits for the loading layout to leave VISIBLE, because the reply arrives on another
			// thread.
			StandIn.waitFor(() -> screen.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE);

			// Finds the request line that holds the API path. The navigator id must be sent as nav
			// in its query.
			String request = server.requestWith("sports/list.api");
			assertTrue(request.contains("nav=210625"));
			assertEquals(2, screen.items.size());
			// After a good reply, both the loading view and the error view are GONE.
			assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.errorView).getVisibility());
		}
	}

	@Test
	public void showsTheMatchesOfAListWithoutFilterGroups() throws Exception {
		// The same two items with an empty filters array. Having no filter groups must not stop
		// the matches from showing.
		String reply = "{\"total\":2,\"items\":[{\"id\":31,\"title\":\"Final\"},{\"id\":32,\"title\":\"Semi-final\"}],"
				+ "\"filters\":[]}";
		try (LocalReplyServer server = new LocalReplyServer(reply)) {
			TVCategorySportsActivity screen = Robolectric.buildActivity(TVCategorySportsActivity.class,
					TVCategoryNewActivityTest.channel(210625, 0)).setup().get();

			assertTrue(StandIn.waitForText(screen, "Semi-final"));
			assertEquals(2, screen.loadState);
		}
	}

	@Test
	public void theSportsNavigatorListsTheCatalogsMatches() throws Exception {
		TVCategorySportsActivity screen = Robolectric.buildActivity(TVCategorySportsActivity.class,
				TVCategoryNewActivityTest.channel(210625, 0)).setup().get();

		assertTrue(StandIn.waitForText(screen, "City Cup Final"));
		assertTrue(StandIn.waitForText(screen, "League Night"));
	}

	@Test
	public void pagingOnShowsEachMatchOnceAndCountsPagesOfTheRow() throws Exception {
		// The array from Catalog.root() is changed in place. The ids run from "300211" to "300237"
		// ("3002" plus 10 + i) and the titles from Round 1 to Round 27.
		JsonArray matches = Catalog.root().getAsJsonArray("matches");
		List<JsonObject> added = new ArrayList<>();
		for (int i = 1; i <= 27; i++) {
			added.add(JsonParser.parseString("{id: '3002" + (10 + i) + "', title: 'Round " + i + "', category: 'Football'}")
					.getAsJsonObject());
			matches.add(added.get(i - 1));
		}
		try {
			// Created after the matches are added, so the screen sees 29 of them.
			TVCategorySportsActivity screen = Robolectric.buildActivity(TVCategorySportsActivity.class,
					TVCategoryNewActivityTest.channel(210625, 0)).setup().get();
			assertTrue(StandIn.waitForText(screen, "Round 1"));
			// 29 matches: 4 on the first page, 5 on each after it.
			assertEquals("/6", ((TextView) screen.findViewById(R.id.tv_category_page_total)).getText().toString());

			// Right from the first match onto the 15th turns to page 4; each page adds the page after next.
			View focused = screen.findViewById(screen.firstItemId);
			assertTrue(focused.requestFocus());
			// Fourteen steps right from index 0 reach index 14. The pages hold indices 0–3, 4–8,
			// 9–13 and 14–18, so index 14 opens page 4. Each step sends the key to the focused
			// tile, then follows its next-focus-right id and focuses that view.
			for (int i = 0; i < 14; i++) {
				focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
				focused = screen.findViewById(focused.getNextFocusRightId());
				focused.requestFocus();
				StandIn.run(300);
			}
			assertEquals("4", ((TextView) screen.findViewById(R.id.tv_category_page)).getText().toString());
			List<String> titles = new ArrayList<>();
			// Only children that have both a title view and a tag count as match tiles.
			for (int i = 0; i < screen.scrollLayout.getChildCount(); i++) {
				View tile = screen.scrollLayout.getChildAt(i).findViewById(R.id.title);
				if (tile != null && screen.scrollLayout.getChildAt(i).getTag() != null) {
					titles.add(((TextView) tile).getText().toString());
				}
			}
			// Paging must never place the same match twice.
			assertEquals(new HashSet<>(titles).size(), titles.size());
			// page 4 added the last page, down to the last match
			assertTrue(titles.contains("Round 27"));

			// Left onto the 14th turns back to page 3: the last page goes, the first comes back.
			focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
			focused = screen.findViewById(focused.getNextFocusLeftId());
			focused.requestFocus();
			StandIn.run(300);
			assertEquals("3", ((TextView) screen.findViewById(R.id.tv_category_page)).getText().toString());
			titles.clear();
			for (int i = 0; i < screen.scrollLayout.getChildCount(); i++) {
				View tile = screen.scrollLayout.getChildAt(i).findViewById(R.id.title);
				if (tile != null && screen.scrollLayout.getChildAt(i).getTag() != null) {
					titles.add(((TextView) tile).getText().toString());
				}
			}
			// 24 is 29 minus the five matches of page 6. The check just after this shows Round 1
			// is back.
			assertEquals(24, new HashSet<>(titles).size());
			assertEquals(24, titles.size());
			assertTrue(titles.contains("Round 1"));
			// Right again to page 4: the last page comes back in its place, the 25th beside the 24th.
			focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			focused = screen.findViewById(focused.getNextFocusRightId());
			focused.requestFocus();
			StandIn.run(300);
			assertEquals("4", ((TextView) screen.findViewById(R.id.tv_category_page)).getText().toString());
			// Index 24 opens page 6 and index 23 closes page 5. Their edges must meet within a
			// pixel, so the page added again sits straight after the one before it.
			View last = screen.findViewById(screen.firstItemId + 24);
			View before = screen.findViewById(screen.firstItemId + 23);
			assertEquals(before.getRight(), last.getLeft(), 1.0);
		} finally {
			// Removes the added objects again even when an assertion failed, so the shared catalog
			// goes back to its two matches.
			for (JsonObject match : added) {
				matches.remove(match);
			}
		}
	}
}
