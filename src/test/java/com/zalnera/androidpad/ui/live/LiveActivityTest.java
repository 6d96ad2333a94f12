package com.zalnera.androidpad.ui.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.recommend.RecommendActivity;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live channel as the pad's bottom bar opens it (the category list's live channel): the catalog's stations, its guide of today and its recommended stations. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	private static LiveActivity openFromTheBottomBar() throws Exception {
		RecommendActivity home = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		home.findViewById(R.id.btn_live).performClick();
		assertTrue(StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
	}

	/** The player page opened with the intent, its surface ready, plays (and shows no error). */
	static boolean playsOnThePlayerPage(Intent intent) throws Exception {
		VideoPlayerFragmentActivity player = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
		ChannelVideoView view = (ChannelVideoView) player.findViewById(R.id.player_video_view);
		view.surfaceCreated(view.getHolder());
		return StandIn.waitFor(view::isPlaying) && player.findViewById(R.id.player_error).getVisibility() != View.VISIBLE;
	}

	@Test
	public void theBottomBarsLiveButtonShowsTheStationsAndTodaysProgrammes() throws Exception {
		LiveActivity page = openFromTheBottomBar();
		// the stations (the list's rows) and today's programmes (its cover) load apart
		assertTrue(StandIn.waitForText(page.listView, "Sports Channel"));
		assertTrue(StandIn.waitForText(page.listView, "Morning News"));
		assertTrue(StandIn.screenText(page.listView).contains("News Channel"));
		// The cover above the list shows the guide (every station's 14 programmes) or the channel's
		// recommended programmes, whichever came last: once the guide is in, the page's recommendation
		// load shows the 10 of the live category's two stations.
		assertTrue(StandIn.waitFor(() -> !page.programs.isEmpty()));
		page.recommendHelper.init();
		ViewGroup points = (ViewGroup) page.recommendCover.findViewById(R.id.cover_switch_point);
		assertTrue(StandIn.waitFor(() -> points.getChildCount() == 10));
	}

	/** A station tapped in the list plays on the player page: the play host answers its live stream. */
	@Test
	public void aStationTappedPlaysLive() throws Exception {
		LiveActivity page = openFromTheBottomBar();
		assertTrue(StandIn.waitForText(page.listView, "Sports Channel"));
		int row = 0;
		while (!StandIn.screenText(page.listView.getChildAt(row)).contains("Sports Channel")) {
			row++;
		}
		page.listView.performItemClick(page.listView.getChildAt(row), row, 0);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertTrue(playsOnThePlayerPage(intent));
	}

	/** The programme on the cover above the list, tapped, plays its station live (RecommendCover's live play). */
	@Test
	public void theCoversProgrammeTappedPlaysItsStation() throws Exception {
		LiveActivity page = openFromTheBottomBar();
		assertTrue(StandIn.waitFor(() -> !page.programs.isEmpty()));
		Gallery gallery = (Gallery) page.recommendCover.findViewById(R.id.cover_gallery);
		int position = gallery.getSelectedItemPosition();
		gallery.performItemClick(gallery.getSelectedView(), position, position);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertTrue(playsOnThePlayerPage(intent));
	}
}
