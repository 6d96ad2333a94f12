/*
 * Checks the game store screen. It opens on the new-server tab, shows an empty list and a
 * network-error toast when the game service does not answer, and fills the games, the categories
 * and the hot tab when StandIn is started first. A third test drives showAdDialog directly to
 * check the order of ads and that each ad shows once, across two activity instances that share
 * AdHistoryStore. Each test ends by waiting until no load thread started by a store is still
 * alive, so none carries into the next test.
 */
package com.zalnera.androidpad.ui.app_recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalnera.android.data.model.GameCategoryItem;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.vas.model.AdItem;
import com.zalnera.android.vas.ui.AdDialog;
import com.zalnera.android.vas.util.AdHistoryStore;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStoreActivityTest {

	/** No load a store started (each a thread of its own) is still running: all have answered. */
	private static boolean loadsEnded() {
		// Looks at every live thread in the JVM and passes only when none is one of the three load
		// types, because each load runs on a thread of its own.
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof GamesLoadThread
				|| t instanceof CategoriesLoadThread || t instanceof RecommendListTask);
	}

	@Test
	public void opensOnTheNewServerListAndShowsItEmptyWhenTheGameServiceDoesNotAnswer() throws Exception {
		// StandIn.start() is not called here, so the game service gives no reply and the error
		// path runs.
		GameStoreActivity store = Robolectric.buildActivity(GameStoreActivity.class).setup().get();
		assertTrue(store.findViewById(R.id.tab_new_server).isSelected());

		String error = store.getString(R.string.network_error_msg);
		assertTrue(StandIn.waitFor(() -> ShadowToast.showedToast(error)));
		assertEquals(0, store.adapter.getCount());
		assertEquals(View.GONE, store.loadingView.getVisibility());
		assertEquals(View.VISIBLE, store.findViewById(R.id.listView1).getVisibility());
		// With no categories loaded, the dropdown stays disabled.
		assertFalse(store.dropdownEnabled);
		assertTrue(StandIn.waitFor(GameStoreActivityTest::loadsEnded));
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp")
	public void listsTheNewServerGamesUnderTheCoverAndItsCategoriesAndThePopularTabItsHotGames() throws Exception {
		StandIn.start();
		GameStoreActivity store = Robolectric.buildActivity(GameStoreActivity.class).setup().get();
		// "Strategy | 45M" is a category and size line of a served game, so seeing it means the
		// new-server list has been bound.
		assertTrue(StandIn.waitForText(store, "Strategy | 45M"));
		assertEquals(2, store.adapter.getCount());
		assertEquals("Sky Racer", ((GameItem) store.adapter.getItem(1)).getName());
		// Categories arrive on their own load, so the test waits for the dropdown to be enabled
		// before reading the categories field.
		assertTrue(StandIn.waitFor(() -> store.dropdownEnabled));
		List<String> categories = new ArrayList<String>();
		for (GameCategoryItem category : store.categories) {
			categories.add(category.getName());
		}
		// The local "all" entry comes first, followed by the served categories in the order they
		// were received.
		assertEquals(Arrays.asList(store.getString(R.string.game_category_all), "Strategy", "Racing", "Puzzle"), categories);

		store.findViewById(R.id.tab_hot).performClick();
		// The adapter still holds the new-server list, which also has two items, right after the
		// click, so the wait also needs "Garden Puzzle" in the second slot to know the hot list
		// has replaced it.
		assertTrue(StandIn.waitFor(() -> store.adapter.getCount() == 2
				&& "Garden Puzzle".equals(((GameItem) store.adapter.getItem(1)).getName())));
		assertEquals("Harbour Tycoon", ((GameItem) store.adapter.getItem(0)).getName());
		assertTrue(StandIn.waitFor(GameStoreActivityTest::loadsEnded));
	}

	@Test
	public void adsGoByLowestPriorityFirstAmongActiveOnesAndEachShowsOnceEvenAfterARestart() throws Exception {
		GameStoreActivity store = Robolectric.buildActivity(GameStoreActivity.class).setup().get();
		// The global config is saved with vas_ad set to true before any ad is offered.
		ConfigUtil.saveGlobalConfig(store, "{\"vas_ad\":true}");
		// "expired" has the lowest priority, 0, but its end time is a minute in the past, so it
		// must never be chosen; "b" and "c" tie at priority 1, with "b" given first.
		List<AdItem> ads = Arrays.asList(ad("a", 3, null), ad("b", 1, null), ad("c", 1, null),
				ad("expired", 0, new Date(System.currentTimeMillis() - 60000)));

		store.showAdDialog(ads);
		assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first call shows one dialog and records only "b", the lowest priority among the
		// active ads, taken first of the tie.
		assertEquals(Arrays.asList("b"), AdHistoryStore.load(store));

		// A fresh activity reads the same stored history, so "b" is not shown again; the next two
		// calls show "c" and then "a" (priority 3).
		GameStoreActivity again = Robolectric.buildActivity(GameStoreActivity.class).setup().get();
		again.showAdDialog(ads);
		again.showAdDialog(ads);
		assertEquals(Arrays.asList("b", "c", "a"), AdHistoryStore.load(again));

		int shown = ShadowDialog.getShownDialogs().size();
		// A fresh list with the same ads; every active id is already in the history, so no new
		// dialog appears and the history stays as it was.
		again.showAdDialog(new ArrayList<AdItem>(ads));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList("b", "c", "a"), AdHistoryStore.load(again));
		assertTrue(StandIn.waitFor(GameStoreActivityTest::loadsEnded));
	}

	/**
	 * Builds an ad with a derived statsKey ("ad_" plus the id); a null end time means the ad never
	 * expires in these tests.
	 */
	private static AdItem ad(String id, int priority, Date end) {
		AdItem ad = new AdItem();
		ad.id = id;
		ad.priority = priority;
		ad.statsKey = "ad_" + id;
		ad.endTime = end;
		return ad;
	}
}
