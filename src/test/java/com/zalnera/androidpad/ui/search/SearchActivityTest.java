/*
 * Starts the search screen after StandIn.start() and waits for a hot word to appear in its hot
 * words view. It then presses search twice: with only spaces nothing starts, and with a keyword
 * SearchResultActivity starts with that keyword as an extra.
 */
package com.zalnera.androidpad.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pad search screen: the catalog's hot words; a keyword opens its results, a blank one nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheHotWordsAndSearchesOnlyAKeyword() throws Exception {
		SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertTrue(StandIn.waitForText(page.findViewById(R.id.hot_words_view), "Little Dragon"));

		TextView input = (TextView) page.findViewById(R.id.input);
		// Three spaces count as a blank keyword, so the press must start nothing and
		// getNextStartedActivity returns null.
		input.setText("   ");
		page.findViewById(R.id.search_button).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());

		input.setText("Star");
		page.findViewById(R.id.search_button).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), opened.getComponent().getClassName());
		// The keyword is handed on exactly as typed.
		assertEquals("Star", opened.getStringExtra("keyword"));
	}
}
