/*
 * Exercises the player through its screen, its service, its engine and its network receiver, which
 * all share the playlist that setUp opens in the SDK's engine before each test. Each track's URL
 * is registered with Robolectric's media player shadow, so playback happens on the main looper and
 * moves forward only when a test idles it. The service tests first install a listener that lets
 * tracks start. They then send play, next and play-or-pause intents to the player service and
 * check the engine's state and the playlist's selected track.
 */
package com.lannorix.minifm;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorix.minifm.activities.DTPlayerActivity;
import com.lannorix.minifm.media.PlayerEngine;
import com.lannorix.minifm.media.PlayerEngineListener;
import com.lannorix.minifm.media.Playlist;
import com.lannorix.minifm.model.Album;
import com.lannorix.minifm.model.Track;
import com.lannorix.minifm.receives.NetworkReceiver;
import com.lannorix.minifm.services.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiniPlayerTest {
	private Application app;
	private Playlist playlist;

	private static Track track(int id, String title, long seconds) {
		Track t = new Track();
		t.setId(id);
		t.setTitle(title);
		t.setDuration(seconds);
		t.setFluencyPlayUrl("http://audio.example/" + id + ".mp3");
		// Registers the play URL so the shadow media player can prepare and play it. The duration
		// is in milliseconds, so 120 seconds becomes 120000, and the preparation delay is 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(t.getFluencyPlayUrl()),
				new ShadowMediaPlayer.MediaInfo((int) seconds * 1000, 0));
		return t;
	}

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The SDK is initialised with the test application before its engine is fetched below.
		LannoRixSdk.initLannoRixSdk(app);
		Album album = new Album();
		album.setId(70);
		album.setTitle("Morning news");
		ArrayList<Track> tracks = new ArrayList<Track>();
		tracks.add(track(1, "Headlines", 120));
		tracks.add(track(2, "Weather", 60));
		album.setTrackLists(tracks);
		// Album 70 holds two tracks, "Headlines" of 120 s and "Weather" of 60 s. The tests expect
		// both the screen and the service to work on this opened playlist.
		playlist = new Playlist(tracks, album);
		LannoRixSdk.getInstance().getPlayerEngineInterface().openPlaylist(playlist);
	}

	/** The player screen's part: the engine starts a track only when its listener agrees. */
	private static void listenAsTheScreenDoes() {
		LannoRixSdk.getInstance().setPlayerEngineListener(new PlayerEngineListener() {
			@Override public void onStartPrepare() { }
			@Override public void onTrackPrepared() { }
			@Override public boolean onTrackStart() { return true; }
			@Override public void onTrackPause() { }
			@Override public void onTrackBuffering(int percent) { }
			@Override public void onTrackChanged(Track track) { }
			@Override public void onTrackStop() { }
			@Override public void onTrackStreamError() { }
			@Override public void onTrackProgress(int second) { }
		});
	}

	private static void idle() {
		// Advancing the main looper by 100 ms lets posted playback work run, such as preparing and
		// starting a track.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void playerScreenShowsThePlayingAlbum() {
		DTPlayerActivity activity = Robolectric.setupActivity(DTPlayerActivity.class);
		int titleId = activity.getResources().getIdentifier("action_text_title", "id", activity.getPackageName());
		// The title bar shows the album's title, and the list has one row per track, two here.
		assertEquals("Morning news", ((TextView) activity.findViewById(titleId)).getText().toString());
		int listId = activity.getResources().getIdentifier("player_listview", "id", activity.getPackageName());
		ListView list = (ListView) activity.findViewById(listId);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void serviceKeepsPlayingTheSdkPlaylist() {
		PlayerEngine engine = LannoRixSdk.getInstance().getPlayerEngineInterface();
		// Opening a playlist alone does not start the player; only the service's play command
		// does.
		assertFalse(engine.isPlayerRun());
		listenAsTheScreenDoes();
		ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class,
				new Intent(app, PlayerService.class).setAction(PlayerService.ACTION_PLAY)).create().startCommand(0, 1);
		idle();
		assertTrue(engine.isPlaying());
		assertEquals("Headlines", playlist.getSelectedTrack().getTitle());

		// Next moves from the first track to the second, and playback carries on.
		service.withIntent(new Intent(app, PlayerService.class).setAction(PlayerService.ACTION_NEXT)).startCommand(0, 2);
		idle();
		assertEquals("Weather", playlist.getSelectedTrack().getTitle());
		assertTrue(engine.isPlaying());

		service.withIntent(new Intent(app, PlayerService.class).setAction(PlayerService.ACTION_PLAY_OR_PAUSE)).startCommand(0, 3);
		// Play-or-pause on a playing track pauses it but leaves the player running. Only
		// destroying the service stops the player.
		assertFalse(engine.isPlaying());
		assertTrue(engine.isPlayerRun());
		service.destroy();
		assertFalse(engine.isPlayerRun());
	}

	@Test
	public void theAlbumsEndTakesDownThePlayerNotification() {
		listenAsTheScreenDoes();
		ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class,
				new Intent(app, PlayerService.class).setAction(PlayerService.ACTION_PLAY)).create().startCommand(0, 1);
		// After next, the 60-second Weather track is the last in the album, and the service holds
		// the playing notification in the foreground.
		service.withIntent(new Intent(app, PlayerService.class).setAction(PlayerService.ACTION_NEXT)).startCommand(0, 2);
		idle();
		assertEquals("Weather", playlist.getSelectedTrack().getTitle());
		assertEquals(PlayerService.PLAYING_NOTIFY_ID, shadowOf(service.get()).getLastForegroundNotificationId());

		// Advancing 61 s passes the end of the 60 s track. With no track after it, the service is
		// expected to leave the foreground.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the last track plays to its end
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		service.destroy();
	}

	@Test
	public void switchingToMobileDataStopsPlaybackUnlessAllowed() {
		LannoRixSdk sdk = LannoRixSdk.getInstance();
		listenAsTheScreenDoes();
		ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class,
				new Intent(app, PlayerService.class).setAction(PlayerService.ACTION_PLAY)).create().startCommand(0, 1);
		idle();
		assertTrue(sdk.getPlayerEngineInterface().isPlaying());

		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE"); // as the platform names it
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile);

		// The receiver is called directly with a connection change to mobile data. When the user
		// allows playing on mobile data, it starts no service. When that is not allowed, it sends
		// ACTION_STOP to the player service, sets the break flag and posts the break notification.
		sdk.setUserAllowPlay(true);
		new NetworkReceiver().onReceive(app, change);
		assertNull(shadowOf(app).getNextStartedService());

		sdk.setUserAllowPlay(false);
		new NetworkReceiver().onReceive(app, change);
		assertEquals(PlayerService.ACTION_STOP, shadowOf(app).getNextStartedService().getAction());
		assertTrue(sdk.isIs3GSaveBreaked());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(NetworkReceiver.BREAK_PLAYER_NOTIFY_ID));
		service.destroy();
	}
}
