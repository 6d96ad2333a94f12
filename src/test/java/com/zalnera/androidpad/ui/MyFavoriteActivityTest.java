/*
 * Adds two favourites to the FavoriteDao, opens the host activity and reaches the favourites
 * fragment through its fragment manager. It checks that the grid lists both favourites and that a
 * tap starts the player with one of them. In edit mode, each tap removes the tapped item from both
 * the grid and the store. Edit mode ends once the list is empty.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.Favorite;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pad favourites page (in its host screen): shows the kept favourites; a tap plays one, in edit mode removes it. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

	@Test
	public void showsFavouritesPlaysATapAndRemovesOneInEditMode() throws Exception {
		FavoriteDao store = FavoriteDao.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
		store.add(new Favorite(null, "First", "http://img.example/1.jpg", "", "", "", "101", false));
		store.add(new Favorite(null, "Second", "http://img.example/2.jpg", "", "", "", "202", false));

		// The side bar's favourites button opens the host screen, which holds the page.
		MyFavoriteHostActivity host = Robolectric.buildActivity(MyFavoriteHostActivity.class).setup().get();
		// Idling the main looper runs the pending fragment work, so the fragment manager holds the
		// page before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		MyFavoriteActivity page = (MyFavoriteActivity) host.getSupportFragmentManager().getFragments().get(0);
		StandIn.waitFor(() -> page.gridView.getAdapter().getCount() != 0);
		GridView grid = page.gridView;
		assertEquals(2, grid.getAdapter().getCount());
		TextView edit = (TextView) page.rootView.findViewById(R.id.history_edit);
		assertTrue(edit.isEnabled());

		grid.performItemClick(null, 0, 0);
		Intent played = shadowOf(host).getNextStartedActivity();
		assertEquals(VideoPlayerFragmentActivity.class.getName(), played.getComponent().getClassName());
		String vid = ((ChannelInfo2) played.getSerializableExtra("videoPlayer_ChannelInfo")).getId() + "";
		// Either id is accepted because the test does not fix the order in which the grid lists
		// the two favourites.
		assertTrue(vid.equals("202") || vid.equals("101"));

		edit.performClick();
		assertTrue(page.isEditMode());
		grid.performItemClick(null, 0, 0);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, store.query(0, 10).size());
		// Removing the last item turns edit mode off and disables the edit button. The store query
		// confirms that both records are gone.
		grid.performItemClick(null, 0, 0);
		assertEquals(0, store.query(0, 10).size());
		assertFalse(page.isEditMode());
		assertFalse(edit.isEnabled());
	}
}
