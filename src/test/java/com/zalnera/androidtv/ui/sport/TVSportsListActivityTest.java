/*
 * Drives the sports flow under Robolectric. The first tile on the category page is clicked, and
 * the intent it starts is replayed into TVSportsListActivity. That screen's gallery and season
 * filter are then checked against what the server returns. setUp must run first: it calls
 * StandIn.start() and makes a bind to FloatWindowService yield that service's binder. Because the
 * screens fill in asynchronously, the test polls with StandIn.waitFor and waitForText instead of
 * asserting at once.
 */
package com.zalnera.androidtv.ui.sport;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.sports.FilterItem;
import com.zalnera.androidtv.R;

import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVSportsListActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Robolectric hands a bound connection no binder unless told: the float window service binds as on Android.
		Application app = RuntimeEnvironment.getApplication();
		// The service is created through its lifecycle, so onBind returns the binder it would hand
		// a client. Registering it under its component name makes any bindService call from the
		// screens connect to it.
		FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatWindowService.class),
				service.onBind(null));
	}

	@Test
	public void aCategoryTileOpensItsMatchesWithTheServersSeasonsToFilterBy() throws Exception {
		// As the sports page (the TV home's sports category) opens it: a category's tile.
		TVSportsCategoryActivity sports = Robolectric.setupActivity(TVSportsCategoryActivity.class);
		assertTrue(StandIn.waitForText(sports, "Football"));
		((ViewPager) sports.findViewById(R.id.view_pager_categoty)).findViewWithTag(sports.categories.get(0)).performClick();
		Intent intent = shadowOf(sports).getNextStartedActivity();

		// Building the list screen from that same intent checks that the tile passes the list
		// everything it needs.
		TVSportsListActivity screen = Robolectric.buildActivity(TVSportsListActivity.class, intent).setup().get();
		// The wait's boolean result is asserted, so a list that never reaches two entries, with
		// the match title at index 1, fails here rather than later.
		assertTrue(StandIn.waitFor(() -> screen.gallery.getSpinnerAdapter().getCount() == 2
				&& "City Cup Final".equals(((VideoInfo) screen.gallery.getSpinnerAdapter().getItem(1)).getTitle())));
		assertTrue(StandIn.screenText(screen.gallery).contains("City Cup Final"));

		// The season button lists the server's seasons after "All"; choosing one loads the list again.
		screen.filterHolder.seasonButton.performClick();
		// The season dialog holds its values in a grid. Index 0 is "All" and index 1 is the one
		// season the server lists, so the count is 2.
		GridView values = (GridView) screen.dialog.findViewById(R.dimen.tv_dialog_grid);
		assertEquals(2, values.getAdapter().getCount());
		assertEquals("2026", ((FilterItem) values.getAdapter().getItem(1)).getName());
		// Clicking position 1 picks that season, and filterParams[0] is set to "1" at once, before
		// the reload finishes.
		values.performItemClick(null, 1, 1);
		assertEquals("1", screen.filterParams[0]);
		// The progress bar hiding and the button showing the season together confirm the reload
		// ran. The gallery still has two entries afterwards.
		assertTrue(StandIn.waitFor(() -> screen.progressBar.getVisibility() == View.GONE
				&& "2026".contentEquals(screen.filterHolder.seasonButton.getText())));
		assertEquals(2, screen.gallery.getSpinnerAdapter().getCount());
	}
}
