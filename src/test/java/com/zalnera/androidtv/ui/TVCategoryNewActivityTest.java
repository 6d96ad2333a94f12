/*
 * Opens TVCategoryNewActivity with a Navigator extra and waits until its loading view is no longer
 * visible. It then checks the catalogs, the items and the genre filter popup. channel is also used
 * by the other TV screen tests, so they all build their intent the same way.
 */
package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.Navigator;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidtv.LocalReplyServer;
import com.zalnera.androidtv.R;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TVCategoryNewActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	/** The TV home opens a channel so: its Navigator as "navigator" (TVRecommendActivity.openNavigator). */
	static Intent channel(int id, int type) throws Exception {
		// id and type are set through reflection on Navigator's declared fields, so these names
		// must match the field names. getDeclaredField throws if a field is renamed.
		Navigator navigator = new Navigator();
		set(navigator, "id", id);
		set(navigator, "type", type);
		return new Intent().putExtra("navigator", navigator);
	}

	private static void set(Navigator navigator, String name, int value) throws Exception {
		Field field = Navigator.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(navigator, value);
	}

	private static TVCategoryNewActivity openAndWait(Intent intent) throws InterruptedException {
		TVCategoryNewActivity screen = Robolectric.buildActivity(TVCategoryNewActivity.class, intent).setup().get();
		// The result of the wait is not checked here. A screen that never finishes loading is
		// caught by the assertions that follow.
		StandIn.waitFor(() -> screen.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
		return screen;
	}

	@Test
	public void theTypeFilterNarrowsTheChannelToTheGenreChosen() throws Exception {
		TVCategoryNewActivity screen = openAndWait(channel(1, 1));
		assertTrue(StandIn.waitForText(screen, "Night Train"));

		assertEquals(Arrays.asList("Drama", "Adventure", "Thriller"), Arrays.asList(screen.catalogs));
		// The type title (the second filter title) opens the popup of the channel's genres.
		screen.gridLayout.findViewById(screen.filterTitleIdBase + 1).performClick();
		assertTrue(StandIn.waitFor(() -> screen.popupScroll.isAttachedToWindow()));
		View thriller = null;
		// Children without the name view are skipped. If several are named Thriller, the last one
		// is kept.
		for (int i = 0; i < screen.popupScroll.getChildCount(); i++) {
			View value = screen.popupScroll.getChildAt(i);
			TextView name = (TextView) value.findViewById(R.id.category_filter_item_name);
			if (name != null && "Thriller".contentEquals(name.getText())) {
				thriller = value;
			}
		}
		thriller.performClick();
		// Picking Thriller cuts the three items down to one, which must be Night Train.
		assertTrue(StandIn.waitFor(() -> screen.items.size() == 1));
		assertEquals("Night Train", ((VideoInfo) screen.items.get(0)).getTitle());
	}

	@Test
	public void showsTheErrorViewWhenTheServerSendsNoFilters() throws Exception {
		// An empty reply to every request sent through the proxy leaves the screen with no
		// filters. try-with-resources closes the server and clears the proxy even when an
		// assertion fails.
		try (LocalReplyServer server = new LocalReplyServer("")) {
			TVCategoryNewActivity screen = openAndWait(channel(7, 2));

			assertEquals(View.VISIBLE, screen.findViewById(R.id.category_list_error).getVisibility());
			assertEquals(0, screen.items.size());
		}
	}

	@Test
	public void showsTheCatalogsVideosOfTheChannel() throws Exception {
		TVCategoryNewActivity screen = openAndWait(channel(1, 1));

		assertTrue(StandIn.waitForText(screen, "Night Train"));
		assertEquals(3, screen.items.size());
		// Items keep the catalog's order, with Star Harbour first.
		assertEquals("Star Harbour", ((VideoInfo) screen.items.get(0)).getTitle());
	}
}
