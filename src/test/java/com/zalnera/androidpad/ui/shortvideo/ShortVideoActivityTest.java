/*
 * Runs the short video screen, its detail and player, and VIPActivity against the data
 * StandIn.start() sets up before each test. Lists fill asynchronously, so each check first waits
 * on StandIn for a known title and only then inspects the rest. The play test follows intents by
 * hand: the intent each screen starts is taken from its shadow and used to build the next
 * activity, from the list through ChannelDetailActivity to VideoPlayerFragmentActivity.
 */
package com.zalnera.androidpad.ui.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The short video and VIP screens (on a pad-sized screen): the catalog's short videos of the chosen category, its VIP videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ShortVideoActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@Test
	public void showsTheShortVideosOfTheChosenCategory() throws Exception {
		ShortVideoActivity page = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
		ListView videos = (ListView) page.findViewById(R.id.video_list_view);
		assertTrue(StandIn.waitForText(videos, "Marathon Finish Line"));
		assertTrue(StandIn.screenText(videos).contains("Goal of the Week"));

		ListView categories = (ListView) page.findViewById(R.id.categories);
		// Position 4 of the categories list is clicked with a null view and id 4; afterwards the
		// list shows Street Piano and no longer Goal of the Week, so the list is replaced rather
		// than appended to.
		categories.performItemClick(null, 4, 4);
		assertTrue(StandIn.waitForText(videos, "Street Piano"));
		assertFalse(StandIn.screenText(videos).contains("Goal of the Week"));
	}

	/** A short video of the grid opens its detail, a programme of itself, whose play button plays it. */
	@Test
	public void aShortVideoOpensItsDetailAndPlays() throws Exception {
		ShortVideoActivity page = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
		ListView grid = (ListView) page.findViewById(R.id.video_list_view);
		assertTrue(StandIn.waitForText(grid, "Goal of the Week"));
		((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, opened).setup().get();
		// The detail grid getting an adapter marks that the programme has loaded.
		assertTrue(StandIn.waitFor(() -> ((GridView) detail.findViewById(R.id.video_grid)).getAdapter() != null));
		assertTrue(StandIn.screenText(detail.getWindow().getDecorView()).contains("Goal of the Week"));

		detail.findViewById(R.id.detail_play).performClick();
		Intent played = shadowOf(detail).getNextStartedActivity();
		// The player intent carries a VideoInfo under videoPlayer_Video whose vid is expected to
		// be 5001.
		assertEquals(5001, ((VideoInfo) played.getSerializableExtra("videoPlayer_Video")).getVid());
		VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, played).setup().get();
		ChannelVideoView view = (ChannelVideoView) player.findViewById(R.id.player_video_view);
		// Robolectric creates no real surface, so surfaceCreated is called by hand to let playback
		// start.
		view.surfaceCreated(view.getHolder());
		assertTrue(StandIn.waitFor(view::isPlaying));
	}

	@Test
	public void theVipScreenShowsTheVipVideos() throws Exception {
		VIPActivity page = Robolectric.buildActivity(VIPActivity.class).setup().get();
		// VIP titles are awaited the same way before the rest of the window is read.
		assertTrue(StandIn.waitForText(page, "Golden Palace"));
		assertTrue(StandIn.screenText(page.getWindow().getDecorView()).contains("Silent Sea"));
	}
}
