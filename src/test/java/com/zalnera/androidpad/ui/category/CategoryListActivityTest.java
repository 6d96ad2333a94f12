/*
 * Checks the path from the category grid to a channel's video list and then through its filter.
 * The grid waits for its channel list and marquee, and clicking a row records the start of
 * CategoryListActivity. That list is then built from the recorded intent. The test checks the
 * served videos, then picks the "Korea" filter and checks the narrowed list.
 */
package com.zalnera.androidpad.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The category tab (the grid of channels, its marquee) opens a channel's list, which its filter narrows. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts StandIn before any activity is built.
		StandIn.start();
	}

	/**
	 * Searches depth-first through the view tree and returns the first RadioButton whose text is
	 * exactly the given text, or null.
	 */
	private static RadioButton find(View view, String text) {
		if (view instanceof RadioButton && text.equals(((RadioButton) view).getText().toString())) {
			return (RadioButton) view;
		}
		// The instanceof check in the loop condition stops descent at leaf views without a
		// separate branch.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			RadioButton found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theChosenChannelsVideosShowAndAFilterNarrowsThem() throws Exception {
		CategoryGridActivity grid = Robolectric.buildActivity(CategoryGridActivity.class).setup().get();
		ListView channels = (ListView) grid.findViewById(R.id.categoryListView);
		assertTrue(StandIn.waitForText(channels, "Cartoon"));
		// the marquee shows once the channel list (its channel 1) is read
		assertTrue(StandIn.waitFor(() -> grid.findViewById(R.id.logo_title).getVisibility() == View.VISIBLE));
		// Position 2 of the channel list is clicked; passing null as the view is enough for the
		// click listener here.
		channels.performItemClick(null, 2, 0);
		// Robolectric records the started activity instead of launching it, so the test builds the
		// next screen itself from that intent.
		Intent opened = shadowOf(grid).getNextStartedActivity();
		assertEquals(CategoryListActivity.class.getName(), opened.getComponent().getClassName());

		CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class, opened).setup().get();
		assertTrue(StandIn.waitForText(list, "River Town"));
		String screen = StandIn.screenText(list.getWindow().getDecorView());
		assertTrue(screen, screen.contains("Falling Star") && screen.contains("Tea House"));
		// "Star Harbour" appears in another catalog's list, so its absence shows that only the
		// chosen channel's videos are loaded.
		assertFalse(screen, screen.contains("Star Harbour"));

		list.findViewById(R.id.filter_btn).performClick();
		// The filter panel exists only after the filter button is clicked, which is why that click
		// comes first.
		find(list.filterView, "Korea").setChecked(true);
		// Time on the main looper is advanced by 1100 ms so tasks posted with a delay in that
		// range run before the list is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(StandIn.waitForText(list, "Falling Star"));
		screen = StandIn.screenText(list.getWindow().getDecorView());
		// After the filter change, a video shown before it is no longer on screen.
		assertFalse(screen, screen.contains("River Town"));
	}
}
