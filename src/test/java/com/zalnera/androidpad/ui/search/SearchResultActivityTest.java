/*
 * Drives SearchResultActivity through Robolectric: each test builds the activity from an intent
 * carrying a keyword, lets it load, then reads what the window shows. StandIn.start() runs before
 * every test, and both tests wait on StandIn helpers before asserting, since the results appear
 * only after loading ends.
 */
package com.zalnera.androidpad.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The results of the keyword the search screen passes (on a pad-sized screen): every catalog video it matches, or the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class SearchResultActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	private static SearchResultActivity open(String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		intent.putExtra("keyword", keyword);
		// The source extra is fixed at 1 for every search; only the keyword changes between tests.
		intent.putExtra("source", 1);
		return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
	}

	@Test
	public void aSharedWordShowsEachMatch() throws Exception {
		SearchResultActivity page = open("Star");
		assertTrue(StandIn.waitForText(page, "Star Harbour"));
		String screen = StandIn.screenText(page.getWindow().getDecorView());
		// The whole screen text is also the failure message, so a failed match prints what was
		// rendered.
		assertTrue(screen, screen.contains("Falling Star") && screen.contains("Star Kitchen"));
	}

	@Test
	public void aWordNothingMatchesShowsTheEmptyState() throws Exception {
		SearchResultActivity page = open("Zebra");
		// Waiting for the loading view to leave VISIBLE marks the end of the search; checking
		// empty and result_list before that could see the layout mid-load.
		StandIn.waitFor(() -> page.loadingView.getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.result_list).getVisibility());
	}
}
