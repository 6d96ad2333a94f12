/*
 * Checks HorizontalTextListView: texts given to setItems become children of a single row, a click
 * on one reports its index to the listener and moves the selection, and setTabs and setSelection
 * handle a reset and an index past the end.
 */
package com.zalnera.androidpad.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalTextListViewTest {

	@Test
	public void clickSelectsTheItemAndTellsItsIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalTextListView strip = new HorizontalTextListView(activity, null);
		final List<Integer> clicked = new ArrayList<Integer>();
		strip.setItems(Arrays.asList("All", "2014", "2013"), -1, -1);
		strip.setOnListItemClickListener(new HorizontalTextListView.OnListItemClickListener() {
			@Override
			public void onClick(int index) {
				clicked.add(index);
			}
		});
		strip.setSelectedIndex(0);
		// Item views sit inside the strip's first child, one per text, so three texts give three
		// children.
		ViewGroup row = (ViewGroup) strip.getChildAt(0);
		assertEquals(3, row.getChildCount());

		// Clicking the third text sends 2 to the listener and leaves only that child selected.
		row.getChildAt(2).performClick();
		assertEquals(Arrays.asList(2), clicked);
		assertEquals(2, strip.getSelectedIndex());
		assertTrue(row.getChildAt(2).isSelected());
		assertFalse(row.getChildAt(0).isSelected());

		// new texts in the same style clear the selection; an index past the end selects none
		strip.setTabs(Arrays.asList("x"));
		assertEquals(-1, strip.getSelectedIndex());
		// 5 is past the single item, so the selection stays at -1 instead of being clamped.
		strip.setSelection(5);
		assertEquals(-1, strip.getSelectedIndex());
	}
}
