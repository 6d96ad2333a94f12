/*
 * Builds TVChannelDetailActivity with the intent a history row sends and works its episode panel.
 * It waits for the panel's single page tab and clicks the view stored as that tab's tag. It then
 * checks the listed episodes and that clicking one starts the player. StandIn.start is called
 * before each test.
 */
package com.zalnera.androidtv.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old TV detail page opened from a row of the TV history (TVHistoryActivity): its episode panel (TVDetailSubview). */
@RunWith(RobolectricTestRunner.class)
public class TVChannelDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void itsEpisodePanelListsAPageAndPlaysAnEpisode() throws Exception {
		// As TVHistoryActivity.onItemClicked opens it: the row's channel, from the history (5).
		ChannelItem channel = new ChannelItem();
		channel.setId(3004);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVChannelDetailActivity.class);
		// The channel travels under the "detail" key, and only its id, 3004, is set.
		intent.putExtra("detail", channel);
		intent.putExtra("view_from", 5);
		TVChannelDetailActivity page = Robolectric.buildActivity(TVChannelDetailActivity.class, intent).setup().get();

		TVDetailSubview panel = (TVDetailSubview) page.findViewById(R.id.related_channel_list);
		// A single child in horizontalScrollContainer means the episodes fit one page tab.
		assertTrue(StandIn.waitFor(() -> panel.horizontalScrollContainer.getChildCount() == 1));
		((View) panel.horizontalScrollContainer.getChildAt(0).getTag()).performClick();
		// After the click, listContainer holds four rows, and the second row's text view reads
		// "Episode 2".
		assertEquals(4, panel.listContainer.getChildCount());
		View second = panel.listContainer.getChildAt(1).findViewById(R.dimen.tv_view_02f7);
		assertEquals("Episode 2", ((TextView) second).getText().toString());

		second.performClick();
		// shadowOf(page) records the intent the click started, and its component names the player
		// class.
		assertEquals(TVPlayerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
