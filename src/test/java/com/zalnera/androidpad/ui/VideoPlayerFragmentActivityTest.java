package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.history.HistoryActivity;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import contentserver.ContentServer;

/**
 * The pad player page opened for a catalog video (a row of the recommend page) and its chosen episode: the stand-in's
 * play address plays, the play goes to the history.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFragmentActivityTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).clear();
	}

	/** The servers are down again for the tests that run offline; the history is left empty. */
	@After
	public void tearDown() {
		server.setAnswering(false);
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).clear();
	}

	/** The page as a row of the recommend page opens it (CmsRecommendAdapter.startVideoPlayer), with the episode chosen, its surface ready. */
	private static ActivityController<VideoPlayerFragmentActivity> open(String row, String episode) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class);
		intent.putExtra("videoPlayer_ChannelInfo", new Gson().fromJson(row, ChannelInfo2.class));
		intent.putExtra("videoPlayer_Video", new Gson().fromJson(episode, VideoInfo.class));
		intent.putExtra("view_from", 1);
		intent.putExtra("show_player", 0);
		ActivityController<VideoPlayerFragmentActivity> page = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup();
		ChannelVideoView view = (ChannelVideoView) page.get().findViewById(R.id.player_video_view);
		view.surfaceCreated(view.getHolder());
		return page;
	}

	@Test
	public void playsTheVideoAndTheHistoryListsIt() throws Exception {
		ActivityController<VideoPlayerFragmentActivity> page = open("{id: 3004, vid: 3004, title: 'River Town', linkType: '4'}",
				"{id: 3004, vid: 300402, title: 'Episode 2'}");
		VideoPlayerFragmentActivity player = page.get();
		assertTrue(StandIn.waitForText(player, player.getString(R.string.pad_player_pause)));
		assertTrue(((ChannelVideoView) player.findViewById(R.id.player_video_view)).isPlaying());
		assertEquals("Episode 2", ((TextView) player.findViewById(R.id.player_title)).getText().toString());

		page.pause().stop().destroy();
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		assertTrue(StandIn.screenText(history.getWindow().getDecorView()).contains("River Town"));
	}

	private static boolean showsTheError(VideoPlayerFragmentActivity player) throws Exception {
		return StandIn.waitFor(() -> player.findViewById(R.id.player_error).getVisibility() == View.VISIBLE);
	}

	/** A VIP video is not played unpaid (the play host answers "not paid"); a video the catalog does not hold fails. */
	@Test
	public void aVipVideoUnpaidAndAnUnknownVideoShowTheError() throws Exception {
		assertTrue(showsTheError(open("{id: 3011, vid: 3011, title: 'Golden Palace', linkType: '4'}",
				"{id: 3011, vid: 301101, title: 'Episode 1'}").get()));
		assertTrue(showsTheError(open("{id: 9999, vid: 9999, title: 'Gone', linkType: '4'}", "{id: 9999, vid: 999901, title: 'Gone'}").get()));
	}
}
