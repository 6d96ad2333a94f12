/*
 * Types into TVSearchNewActivity with its own on-screen keys and checks the results row. Four
 * letters list three catalog programmes. Deleting them and typing a word with no match empties and
 * hides both the row and navList. type finds each key by the text of its first child and clicks
 * it, failing with that label if no key matches.
 */
package com.zalnera.androidtv.ui.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TVSearchNewActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void typedLettersListTheMatchingProgrammesAndANonWordListsNone() throws Exception {
		// The TV home's search button opens the screen so: new Intent(context, TVSearchNewActivity.class).
		TVSearchNewActivity screen = Robolectric.buildActivity(TVSearchNewActivity.class, new Intent()).setup().get();

		type(screen, "S", "T", "A", "R");
		// The results come after the typing, so the test waits until scrollLayout is shown and
		// holds three tiles.
		assertTrue(StandIn.waitFor(() -> screen.scrollLayout.isShown() && screen.scrollLayout.getChildCount() == 3));
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < screen.scrollLayout.getChildCount(); i++) {
			// Each tile's title view is looked up by its raw resource id.
			titles.add(((TextView) screen.scrollLayout.getChildAt(i).findViewById(2131296674)).getText().toString());
		}
		// Sorting makes the check independent of the order in which tiles are added.
		Collections.sort(titles);
		assertEquals(Arrays.asList("Falling Star", "Star Harbour", "Star Kitchen"), titles);

		// Four Delete presses remove all four letters of STAR before ZZZZ is typed.
		type(screen, "Delete", "Delete", "Delete", "Delete", "Z", "Z", "Z", "Z");
		assertEquals("ZZZZ", screen.searchInput.getText().toString());
		// The row is waited on until it is empty; only then are its visibility and navList's
		// checked.
		assertTrue(StandIn.waitFor(() -> screen.scrollLayout.getChildCount() == 0));
		assertFalse(screen.scrollLayout.isShown());
		assertFalse(screen.navList.isShown());
	}

	/** Clicks the screen's own keyboard keys (0x7f0902a1 ... 0x7f0902eb) that show these labels. */
	private static void type(TVSearchNewActivity screen, String... labels) {
		// The keyboard is looked up by a raw resource id, and each of its children is a key whose
		// first child is a TextView label.
		ViewGroup keyboard = (ViewGroup) screen.findViewById(2131296928);
		for (String label : labels) {
			View pressed = null;
			for (int i = 0; i < keyboard.getChildCount(); i++) {
				View key = keyboard.getChildAt(i);
				// There is no break, so if two keys share a label the last one is pressed.
				if (label.equals(((TextView) ((ViewGroup) key).getChildAt(0)).getText().toString())) {
					pressed = key;
				}
			}
			// performClick returns true only when the key has a click listener, so a key without
			// one fails as well.
			assertTrue(label, pressed != null && pressed.performClick());
		}
	}
}
