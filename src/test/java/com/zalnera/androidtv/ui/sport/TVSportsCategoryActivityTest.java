/*
 * Checks TVSportsCategoryActivity's category list in three cases. It is fed a LocalReplyServer
 * reply with two categories, then an empty reply, and finally no reply server, which fills it from
 * the catalog. In that last case, clicking a category starts TVSportsListActivity with the chosen
 * item. openAndWait builds the screen and waits until progressBar is no longer VISIBLE before the
 * checks run.
 */
package com.zalnera.androidtv.ui.sport;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.android.data.model.NavItem;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVSportsCategoryActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	private static TVSportsCategoryActivity openAndWait() throws InterruptedException {
		TVSportsCategoryActivity screen = Robolectric.setupActivity(TVSportsCategoryActivity.class);
		StandIn.waitFor(() -> screen.progressBar.getVisibility() != View.VISIBLE);
		return screen;
	}

	@Test
	public void showsTheCategoriesTheServerLists() throws Exception {
		try (LocalReplyServer server = new LocalReplyServer("[{\"id\":7,\"title\":\"Football\"},{\"id\":8,\"title\":\"Tennis\"}]")) {
			TVSportsCategoryActivity screen = openAndWait();

			// The server must have received a request whose text contains sports/categories.
			assertTrue(server.requestWith("sports/categories").length() > 0);
			// Both reply entries become categories, kept in the order the reply lists them.
			assertEquals(2, screen.categories.size());
			assertEquals("Tennis", ((NavItem) screen.categories.get(1)).getTitle());
			// The two categories give the pager a single page.
			assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager_categoty)).getAdapter().getCount());
			// With categories present the error view stays GONE; the empty reply in the next test
			// makes it VISIBLE.
			assertEquals(View.GONE, screen.findViewById(R.id.list_errorview).getVisibility());
		}
	}

	@Test
	public void showsTheErrorViewWhenNoCategoryComes() throws Exception {
		try (LocalReplyServer server = new LocalReplyServer("[]")) {
			TVSportsCategoryActivity screen = openAndWait();

			// An empty array counts as no category, and the error view shows.
			assertEquals(View.VISIBLE, screen.findViewById(R.id.list_errorview).getVisibility());
		}
	}

	@Test
	public void listsTheCatalogsSportsAndOpensTheChosenOnesList() throws Exception {
		TVSportsCategoryActivity screen = Robolectric.setupActivity(TVSportsCategoryActivity.class);

		// The catalog's categories include Basketball, whose appearance marks the list as loaded.
		assertTrue(StandIn.waitForText(screen, "Basketball"));
		ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager_categoty);
		// Each category's view is tagged with its NavItem, so the first item finds its view in the
		// pager.
		View football = pager.findViewWithTag(screen.categories.get(0));
		football.performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TVSportsListActivity.class.getName(), next.getComponent().getClassName());
		// The chosen NavItem travels under "nav", and the first catalog category is Football.
		assertEquals("Football", ((NavItem) next.getSerializableExtra("nav")).getTitle());
	}
}
