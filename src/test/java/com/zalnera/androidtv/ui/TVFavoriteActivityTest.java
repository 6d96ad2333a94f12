/*
 * Puts favourites into FavoriteDao and checks that TVFavoriteActivity shows one tile per favourite
 * in its scroll_layout row. This must hold on the first open and after the screen comes back to
 * the front. tearDown empties the DAO, so the next test starts with no favourites.
 */
package com.zalnera.androidtv.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.Favorite;
import com.zalnera.androidtv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TVFavoriteActivityTest {

	@After
	public void tearDown() {
		// The DAO is reached through getInstance on the one Application, so rows left here would
		// show up in other tests.
		FavoriteDao.getInstance(RuntimeEnvironment.getApplication()).deleteAll();
	}

	@Test
	public void showsATileForEachKeptFavourite() {
		FavoriteDao.getInstance(RuntimeEnvironment.getApplication())
				.add(new Favorite(null, "Harbour Lights", "", "", "8.1", "", "4021", false));

		TVFavoriteActivity screen = Robolectric.setupActivity(TVFavoriteActivity.class);

		ViewGroup row = (ViewGroup) screen.findViewById(R.id.scroll_layout);
		// Exactly one child, so the row adds no tile besides the favourites.
		assertEquals(1, row.getChildCount());
		assertEquals("Harbour Lights", ((TextView) row.getChildAt(0).findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void favouritesAddedWhileAwayShowOnceBesideTheOthers() {
		FavoriteDao dao = FavoriteDao.getInstance(RuntimeEnvironment.getApplication());
		dao.add(new Favorite(null, "Harbour Lights", "", "", "8.1", "", "4021", false));
		ActivityController<TVFavoriteActivity> controller = Robolectric.buildActivity(TVFavoriteActivity.class).setup();

		dao.add(new Favorite(null, "River Town", "", "", "7.5", "", "4022", false));
		// Each pause, stop, restart and resume gives the screen a chance to read the DAO again.
		// Two later additions give three tiles, so favourites already shown are not added a second
		// time.
		controller.pause().stop().restart().resume();
		dao.add(new Favorite(null, "Star Kitchen", "", "", "6.9", "", "4023", false));
		controller.pause().stop().restart().resume();

		ViewGroup row = (ViewGroup) controller.get().findViewById(R.id.scroll_layout);
		assertEquals(3, row.getChildCount());
	}
}
