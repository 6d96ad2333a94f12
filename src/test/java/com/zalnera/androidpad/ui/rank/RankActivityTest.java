/*
 * Opens the rank screen with an intent_key extra after StandIn.start(). Once the list fills, it
 * checks the first item. It then checks that the tab at index 3 of the filter group reloads the
 * list with its own two items. waitForText is needed because the list fills after setup returns.
 */
package com.zalnera.androidpad.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rank, as the phone's page links open it: the catalog's channels as tabs, each ranked by score. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void eachChannelTabRanksItsVideos() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
		intent.putExtra("intent_key", "Charts");
		RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
		ListView list = (ListView) rank.findViewById(R.id.rank_content_list);
		assertTrue(StandIn.waitForText(list, "Star Harbour"));
		// The list's items are ChannelInfo2 objects, and position 0 must hold the top-ranked
		// title.
		assertEquals("Star Harbour", ((ChannelInfo2) list.getItemAtPosition(0)).getTitle());

		RadioGroup tabs = (RadioGroup) rank.findViewById(R.id.rank_filter_tab);
		// check() with the fourth child's id fires the group's change listener as a tap would.
		// That is what switches the list's contents.
		tabs.check(tabs.getChildAt(3).getId());
		assertTrue(StandIn.waitForText(list, "Little Dragon"));
		// The count is read only after the new tab's title appears, so it reflects that tab alone.
		assertEquals(2, list.getCount());
	}
}
