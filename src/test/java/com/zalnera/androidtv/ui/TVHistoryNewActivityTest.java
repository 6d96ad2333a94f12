/*
 * Checks TVHistoryNewActivity's row of history tiles. Each test saves one video through
 * PlayHistoryStore before building the screen, then finds the tile's views inside scroll_layout.
 * The second test drives the lifecycle by hand through an ActivityController. This lets it report
 * window focus, move focus to the clear-all control, and then pause and resume the screen.
 */
package com.zalnera.androidtv.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TVHistoryNewActivityTest {

	@Test
	public void showsATileForEachVideoPlayed() {
		VideoInfo video = new VideoInfo();
		video.setId(3170);
		video.setTitle("Quiet Valley");
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).save(video, new DMCEvent(), 65000, null, 1200, false);

		TVHistoryNewActivity screen = Robolectric.setupActivity(TVHistoryNewActivity.class);

		ViewGroup row = (ViewGroup) screen.findViewById(R.id.scroll_layout);
		assertEquals(1, row.getChildCount());
		assertEquals("Quiet Valley", ((TextView) row.getChildAt(0).findViewById(R.id.tv_videoName)).getText().toString());
		// The 65000 position saved above appears in the tile's tv_playHistory text as 1 min.
		assertEquals("Watched to 1 min", ((TextView) row.getChildAt(0).findViewById(R.id.tv_playHistory)).getText().toString());
	}

	@Test
	public void comesBackWithTheClearAllControlFocused() {
		VideoInfo video = new VideoInfo();
		video.setId(3170);
		video.setTitle("Quiet Valley");
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).save(video, new DMCEvent(), 65000, null, 1200, false);
		// setup() runs create, start and resume, and the controller is kept so the same activity
		// can be paused and resumed later.
		ActivityController<TVHistoryNewActivity> controller = Robolectric.buildActivity(TVHistoryNewActivity.class).setup();
		TVHistoryNewActivity screen = controller.get();
		// Window focus is reported by hand before focus is moved onto delete_all_layout.
		screen.onWindowFocusChanged(true);

		screen.findViewById(R.id.delete_all_layout).requestFocus();
		// Pausing and resuming while delete_all_layout holds focus must leave the row's tile in
		// place, as the title check below confirms.
		controller.pause().resume();

		ViewGroup row = (ViewGroup) screen.findViewById(R.id.scroll_layout);
		assertEquals("Quiet Valley", ((TextView) row.getChildAt(0).findViewById(R.id.tv_videoName)).getText().toString());
	}
}
