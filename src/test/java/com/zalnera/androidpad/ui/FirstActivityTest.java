/*
 * Checks where the start screens navigate, using Robolectric's record of started activities. It
 * covers FirstActivity's download button, PadFirstActivity's two retry-bar buttons, and
 * PadFirstActivity's own move to RecommendActivity once StandIn.start() has run. After that move,
 * the category lists the start screen stored on RecommendActivity are inspected.
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.zalnera.android.data.model.Category;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.ui.download.OfflineDownloadListActivity;
import com.zalnera.host.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The pad's two start screens. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

	@After
	public void tearDown() {
		// the download settings' instance outlives the test's application
		DownloadManager.release(RuntimeEnvironment.getApplication());
	}

	@Test
	public void startScreenOpensTheOfflineDownloads() {
		FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		activity.findViewById(R.id.locate_download).performClick();
		assertEquals(OfflineDownloadListActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void padStartKeepsTheHomeTypesThenOpensTheHome() throws Exception {
		StandIn.start();
		PadFirstActivity activity = Robolectric.buildActivity(PadFirstActivity.class).setup().get();
		// The move to the home screen does not happen at once, so the test polls
		// peekNextStartedActivity, which leaves the intent queued. Only then does
		// getNextStartedActivity take the intent out.
		assertTrue(StandIn.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(RecommendActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Series", ((Category) RecommendActivity.categories.get(1)).getName());
		assertEquals("Series", ((Category) RecommendActivity.fallbackCategories.get(1)).getName());
		// categories and fallbackCategories are static. They are reset to null here so that a
		// later test does not start with this run's lists.
		RecommendActivity.categories = null;
		RecommendActivity.fallbackCategories = null;
	}

	@Test
	public void padStartRetryBarOpensTheNetworkSettingsAndTheDownloads() {
		PadFirstActivity activity = Robolectric.buildActivity(PadFirstActivity.class).setup().get();

		activity.findViewById(R.id.go_to_wifi_setting).performClick();
		// The network-settings button is checked by the intent's action, because it names no
		// component.
		assertEquals(Settings.ACTION_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

		activity.findViewById(R.id.go_to_download_list).performClick();
		assertEquals(OfflineDownloadListActivity.class.getName(),
				Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
