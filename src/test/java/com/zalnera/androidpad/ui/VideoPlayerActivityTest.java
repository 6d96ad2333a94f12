/*
 * Opens VideoPlayerActivity for a VideoInfo that holds only an id and a title, with a connected
 * Wi-Fi network and casting turned off. It calls play() and checks that the player shows the
 * pad_player_error toast, hides its loading view and keeps the view_from extra as its referer. It
 * then asks for a next episode and expects a refusal along with the detail_no_episode toast.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

	@Test
	public void aVideoWithoutPlayInfoOpensThePlayerAndSaysItCannotPlayNorGoOn() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is set so that the error this test expects comes from the
		// video itself, not from a missing connection.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Casting off: the page does not bind the DLNA service (Robolectric hands a bound service no binder).
		DownloadManager.getInstance(app).setDmcEnabled(false);
		VideoInfo video = new VideoInfo();
		video.setVid(4021L);
		video.setTitle("Harbour lights");
		Intent intent = new Intent(app, VideoPlayerActivity.class);
		intent.putExtra("videoPlayer", video);
		intent.putExtra("view_from", 3);

		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent)
				.setup();
		VideoPlayerActivity activity = controller.get();
		activity.play();
		StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertNotNull(activity.videoView);
		// The int extra 3 comes back from getReferer as the string "3".
		assertEquals("3", activity.videoView.getReferer());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.pad_player_error)));
		assertEquals(View.GONE, activity.videoView.getLoadingView().getVisibility());

		// A single video has no next episode: the page says so.
		assertTrue(!activity.videoView.playNextEpisode());
		assertTrue(ShadowToast.showedToast(app.getString(R.string.detail_no_episode)));
		// The controller is taken through pause, stop and destroy in lifecycle order, so the
		// player page is torn down at the end of the test.
		controller.pause().stop().destroy();
	}
}
