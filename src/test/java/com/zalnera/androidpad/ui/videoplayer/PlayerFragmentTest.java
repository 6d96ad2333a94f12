/*
 * Opens VideoPlayerFragmentActivity the way an external view intent does and follows its player
 * through loading, failure and teardown. Each open runs setup and then idles the main looper, so
 * work the activity posted is done before views are read. Playback begins only once surfaceCreated
 * is called by hand, after which the error view replaces the loading view for a file that cannot
 * be opened. Destroying the page records the file URL in PlayHistoryStore.
 */
package com.zalnera.androidpad.ui.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.videoplayer.layout.ChannelVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

	private static ActivityController<VideoPlayerFragmentActivity> open(Intent intent) {
		ActivityController<VideoPlayerFragmentActivity> controller = Robolectric
				.buildActivity(VideoPlayerFragmentActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void aFileThatCannotBeOpenedShowsTheErrorAndAnEmptyIntentPlaysNothing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerFragmentActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("file:///sdcard/movies/trip.mp4"));
		// view_from is set to -2 along with the ACTION_VIEW file URI.
		intent.putExtra("view_from", -2);
		ActivityController<VideoPlayerFragmentActivity> page = open(intent);
		VideoPlayerFragmentActivity activity = page.get();
		ChannelVideoView view = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
		// A file: data URI makes the video view treat the source as a local file.
		assertTrue(view.isLocalFile());
		// Loading until the surface is there.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.player_loading).getVisibility());

		view.surfaceCreated(view.getHolder());
		// The looper is idled again so the outcome of the open attempt reaches the views before
		// they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.player_error).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.player_loading).getVisibility());

		// Leaving the page keeps the file in the play history.
		page.pause().stop().destroy();
		// A new PlayHistoryStore over the same activity context finds the entry by the exact URL
		// string.
		assertNotNull(new PlayHistoryStore(activity).findByUrl("file:///sdcard/movies/trip.mp4"));

		VideoPlayerFragmentActivity empty = open(new Intent(RuntimeEnvironment.getApplication(),
				VideoPlayerFragmentActivity.class)).get();
		// With no action, data or extras the activity still opens and shows the error view.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.player_error).getVisibility());
	}
}
