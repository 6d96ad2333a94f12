/*
 * Inflates the videoplayer layout into an activity and joins VideoPlayerController and
 * ChannelVideoView both ways in setUp; each test then works through the shared page, controller
 * and player fields. The tests cover the lock button against setLoading, tap toggling of the
 * controls, and which buttons updateFromPlayer enables for live and on-demand videos, including
 * the switch from live back to on-demand.
 */
package com.zalnera.androidpad.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.OnDemandVideo;
import com.zalnera.androidpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControllerTest {

	private View page;
	private VideoPlayerController controller;
	private ChannelVideoView player;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		page = LayoutInflater.from(activity).inflate(R.layout.videoplayer, null);
		activity.setContentView(page);
		// Both views come from the same inflated layout; buttons are later found on page by id.
		controller = (VideoPlayerController) page.findViewById(R.id.controller);
		player = (ChannelVideoView) page.findViewById(R.id.videoView);
		// As the player page joins them.
		controller.setVideoView(player);
		// Both links are used: the controller reads the player in updateFromPlayer, and the player
		// shows the controller in toggleController.
		player.attach(activity, controller);
	}

	@Test
	public void aUserLockOutlivesTheEndOfALoadAndATapTogglesTheControls() {
		// enterLockMode alone does not disable: after setLoading(false) the controller is still
		// enabled.
		controller.enterLockMode();
		controller.setLoading(false);
		assertTrue(controller.isEnabled());

		// The lock button disables the controller, a later setLoading(false) must not enable it
		// again, and a second press unlocks.
		page.findViewById(R.id.screen_lock).performClick();
		assertFalse(controller.isEnabled());
		controller.setLoading(false);
		assertFalse(controller.isEnabled());
		page.findViewById(R.id.screen_lock).performClick();
		assertTrue(controller.isEnabled());

		assertEquals(View.VISIBLE, controller.getVisibility());
		// A tap on the controller hides it; toggleController on the player shows it again.
		controller.performClick();
		assertEquals(View.INVISIBLE, controller.getVisibility());
		player.toggleController();
		assertEquals(View.VISIBLE, controller.getVisibility());
	}

	@Test
	public void liveTurnsOffPlayDownloadAndShareAndAVideoTurnsThemBack() {
		// An empty LiveVideo turns off connection, download and share, and hides max_txt.
		player.setLiveVideo(new LiveVideo());
		controller.updateFromPlayer();
		assertFalse(page.findViewById(R.id.connection).isEnabled());
		assertFalse(page.findViewById(R.id.download).isEnabled());
		assertFalse(page.findViewById(R.id.share).isEnabled());
		assertEquals(View.GONE, page.findViewById(R.id.max_txt).getVisibility());

		// A default OnDemandVideo and DMCEvent bring back connection and max_txt, while download
		// stays off.
		player.setVideo(new OnDemandVideo(), new DMCEvent());
		controller.updateFromPlayer();
		assertTrue(page.findViewById(R.id.connection).isEnabled());
		assertEquals(View.VISIBLE, page.findViewById(R.id.max_txt).getVisibility());
		// One episode: nothing to jump to.
		assertFalse(page.findViewById(R.id.download).isEnabled());
	}

	@Test
	public void aVideoAfterLiveCanBeSharedAndFavouritedAgain() {
		// Live first, so share and download_toggle_button are turned off; the on-demand update has
		// to enable them again.
		player.setLiveVideo(new LiveVideo());
		controller.updateFromPlayer();

		player.setVideo(new OnDemandVideo(), new DMCEvent());
		controller.updateFromPlayer();
		assertTrue(page.findViewById(R.id.share).isEnabled());
		assertTrue(page.findViewById(R.id.download_toggle_button).isEnabled());
	}
}
