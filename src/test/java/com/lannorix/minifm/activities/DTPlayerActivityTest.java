/*
 * Opens the player screen from the list screen as a user would. It checks that the album handed to
 * the player is played, and that an album loaded on a background thread reaches the track list.
 * setUp calls StandIn.start() and reports a connected Wi-Fi network for every test, and the
 * StandIn wait calls hold each test until the expected text or condition appears.
 */
package com.lannorix.minifm.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.lannorix.minifm.LannoRixSdk;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.services.PlayerService;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.duoting.DuotingActivity;
import com.zalnera.host.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DTPlayerActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void opensFromTheDuotingListAndPlaysTheAlbumItWasHanded() throws Exception {
		DuotingActivity list = Robolectric.setupActivity(DuotingActivity.class);
		// The click is made only once "Series" shows, after the list has loaded. It must start the
		// player screen with the chosen album in its intent.
		assertTrue(StandIn.waitForText(list, "Series"));
		list.findViewById(R.id.duoting_item_1).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(DTPlayerActivity.class.getName(), open.getComponent().getClassName());

		DTPlayerActivity player = Robolectric.buildActivity(DTPlayerActivity.class, open).setup().get();
		assertTrue(StandIn.waitForText(player, "01:30:00"));

		Application app = RuntimeEnvironment.getApplication();
		Intent play = null;
		// Every recorded service start is drained and the last one with ACTION_PLAY is kept;
		// starts for other actions are passed over. If none is found, the assertion below fails.
		for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app)
				.getNextStartedService()) {
			play = PlayerService.ACTION_PLAY.equals(started.getAction()) ? started : play;
		}
		assertNotNull(play);
		// Robolectric only records started services, so the kept intent is handed to a service
		// built here.
		ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, play).create()
				.startCommand(0, 1);
		// the player screen shows its album already: the wait is for the engine the service starts
		assertTrue(StandIn.waitFor(() -> LannoRixSdk.getInstance().getPlayerEngineInterface() != null
				&& LannoRixSdk.getInstance().getPlayerEngineInterface().isPlaying()));
		PlayerEngine engine = LannoRixSdk.getInstance().getPlayerEngineInterface();
		// The service plays the album the screen was handed, and its selected track is "Star
		// Harbour".
		assertEquals("Star Harbour", engine.getPlaylist().getSelectedTrack().getTitle());
		service.destroy();
	}

	@Test
	public void anAlbumLoadedInTheBackgroundReachesTheListOnlyWhenItsAnswerIsHandled() throws Exception {
		DuotingActivity list = Robolectric.setupActivity(DuotingActivity.class);
		assertTrue(StandIn.waitForText(list, "Series"));
		list.findViewById(R.id.duoting_item_1).performClick();
		DTPlayerActivity player = Robolectric
				.buildActivity(DTPlayerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		ListView tracks = player.findViewById(R.id.player_listview);
		assertTrue(StandIn.waitForText(tracks, "Star Harbour"));

		// an album of four tracks loads while the main thread is held: the rows the list view knows
		// and its adapter's rows still agree
		Thread load = new DTPlayerActivity.GetAlbumTrackListThread(player, 3004);
		load.start();
		load.join(StandIn.DEADLINE_MS);
		assertEquals(tracks.getAdapter().getCount(), tracks.getCount());
		assertTrue(StandIn.waitForText(tracks, "Episode 1"));
		// Once the posted answer is handled, the list shows the new album's four rows.
		assertEquals(4, tracks.getCount());
	}
}
