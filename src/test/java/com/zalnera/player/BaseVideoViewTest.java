/*
 * Robolectric tests of BaseVideoView: each registers a 60-second media info for its URL with
 * ShadowMediaPlayer, opens it in audio mode, and idles the main looper so the player's posted
 * callbacks run before playback state is checked; one then checks pause, resume and measuring, the
 * other recovery after a player error.
 */
package com.zalnera.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {

	/** The view opens a video, starts it once it is ready, tells its listeners, and fits the picture's proportions. */
	@Test
	public void opensStartsAndFitsTheVideo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Uri uri = Uri.parse("http://video.example/a.mp4");
		// ShadowMediaPlayer throws on a data source that has no registered media info, so this
		// registration must come before playUrl; its 60000 ms is the duration asserted below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri, null),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		BaseVideoView view = new BaseVideoView(activity);
		view.setAudioMode(true);
		final int[] heard = { 0 };
		view.addPlayerListener(new PlayerListener() {
			public void onPlayerReady(VideoPlayer player) {
				heard[0]++;
			}
		});

		assertFalse(view.isInPlaybackState());
		view.playUrl(uri.toString());
		// Until the posted callbacks run, the view is not ready, so isPlaying and the listener
		// count would still be false and 0.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(view.isInPlaybackState());
		assertTrue(view.isPlaying());
		assertEquals(60000, view.getDuration());
		// A count of exactly 1 shows the listener heard a single onPlayerReady for the single
		// open.
		assertEquals(1, heard[0]);
		view.pausePlayback();
		assertFalse(view.isPlaying());
		view.resumePlayback();
		assertTrue(view.isPlaying());

		// The wrapped MediaPlayer is reached by reflection so the test can set the video size on
		// its shadow.
		ShadowMediaPlayer shadow = Shadow.extract(ReflectionHelpers.getField(view.player, "player"));
		ReflectionHelpers.setField(shadow, "videoWidth", 1920);
		ReflectionHelpers.setField(shadow, "videoHeight", 1080);
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		assertEquals(1000, view.getMeasuredWidth());
		// For a 1920x1080 picture in a 1000x1000 space, the width stays 1000 and the height is
		// 1000 * 1080 / 1920 = 562.5, kept as 562.
		assertEquals(562, view.getMeasuredHeight());
	}

	/** After the player reports an error, starting again reopens the video, and it plays. */
	@Test
	public void startAfterAnErrorReopensTheVideo() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Uri uri = Uri.parse("http://video.example/b.mp4");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri, null),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		BaseVideoView view = new BaseVideoView(activity);
		view.setAudioMode(true);
		view.playUrl(uri.toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.isPlaying());

		ShadowMediaPlayer shadow = Shadow.extract(ReflectionHelpers.getField(view.player, "player"));
		// The error code 1 with extra 0 goes to the view's error listener as a real failure would.
		shadow.invokeErrorListener(1, 0);
		assertFalse(view.isPlaying());
		view.startPlayback();
		// Idling again lets the reopened player's preparation finish before isPlaying is checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(view.isPlaying());
	}
}
