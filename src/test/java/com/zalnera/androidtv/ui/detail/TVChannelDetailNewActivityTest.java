/*
 * Opens TVChannelDetailNewActivity on video 300401 and checks what it shows once its details
 * arrive: title, year, area, director and genre lines, the episode popup and the play item. Menu
 * items are found by id, menuBaseId for the first and menuBaseId + 1 for the second. The second
 * test removes the director field from the catalog entry with id 3004 and builds the page. It puts
 * the field back in a finally block, so later tests see the full catalog.
 */
package com.zalnera.androidtv.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.player.PlayParams;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.Catalog;

/** The TV detail page opened from a tile of the TV home, on a series of the stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class TVChannelDetailNewActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheProgrammeItsEpisodesAndPlaysIt() throws Exception {
		// As TVRecommendActivity.openDetail opens it: the tile's vid (River Town's first episode), from the home (1).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVChannelDetailNewActivity.class);
		intent.putExtra("detail", new VideoInfo(300401));
		// 1 is the view_from value for the home; the second test sends no view_from at all.
		intent.putExtra("view_from", 1);
		TVChannelDetailNewActivity page = Robolectric.buildActivity(TVChannelDetailNewActivity.class, intent).setup().get();

		TextView title = (TextView) page.findViewById(R.dimen.tv_title_view_01d0);
		// Every other field is read only after the title appears, since the title marks the
		// details as loaded.
		assertTrue(StandIn.waitFor(() -> "River Town".equals(title.getText().toString())));
		// Each line is the label and the catalog value joined by a colon and a space.
		assertEquals("Year: 2020", ((TextView) page.findViewById(R.dimen.tv_year_text)).getText().toString());
		assertEquals("Area: Mainland", ((TextView) page.findViewById(R.dimen.tv_region_text)).getText().toString());
		assertEquals("Director: Wu Qing", ((TextView) page.findViewById(R.dimen.tv_director_text)).getText().toString());
		assertEquals("Genre: Drama", ((TextView) page.findViewById(R.dimen.tv_genre_text)).getText().toString());

		// the menu's second item (选集) lists the four episodes in the popup
		page.rootLayout.findViewById(page.menuBaseId + 1).performClick();
		// The episode item fills scrollLayout with one child per episode, four for this series.
		assertEquals(4, page.scrollLayout.getChildCount());
		assertEquals("Episode 2", ((TextView) page.scrollLayout.getChildAt(1).findViewById(R.dimen.tv_episode_text)).getText().toString());

		// Play (the menu's first item) opens the player on the first episode
		page.rootLayout.findViewById(page.menuBaseId).performClick();
		// The click is recorded by the shadow, not run, so the started intent can be read back
		// here.
		Intent played = shadowOf(page).getNextStartedActivity();
		assertEquals(TVPlayerActivity.class.getName(), played.getComponent().getClassName());
		// The player gets a PlayParams extra under "params" whose videoId is the first episode's
		// id, as a string.
		assertEquals("300401", ((PlayParams) played.getSerializableExtra("params")).videoId);
	}

	@Test
	public void hidesTheDirectorLineOfAProgrammeWithoutOne() throws Exception {
		JsonObject riverTown = null;
		// Walks the catalog's videos array for id 3004; if several entries matched, the last would
		// be kept.
		for (JsonElement video : Catalog.root().getAsJsonArray("videos")) {
			if (video.getAsJsonObject().get("id").getAsInt() == 3004) {
				riverTown = video.getAsJsonObject();
			}
		}
		// remove returns the removed element, which the finally block adds back under the same
		// key.
		JsonElement director = riverTown.remove("director");
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVChannelDetailNewActivity.class);
			intent.putExtra("detail", new VideoInfo(300401));
			TVChannelDetailNewActivity page = Robolectric.buildActivity(TVChannelDetailNewActivity.class, intent).setup().get();

			TextView title = (TextView) page.findViewById(R.dimen.tv_title_view_01d0);
			assertTrue(StandIn.waitFor(() -> "River Town".equals(title.getText().toString())));
			// Without a director field the director line is GONE.
			assertEquals(View.GONE, page.findViewById(R.dimen.tv_director_text).getVisibility());
		} finally {
			// Restoring the field keeps Catalog.root() intact for any test that runs after this
			// one.
			riverTown.add("director", director);
		}
	}
}
