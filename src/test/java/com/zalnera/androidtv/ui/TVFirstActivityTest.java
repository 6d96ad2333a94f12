/*
 * Checks TVFirstActivity as the launcher screen. With a network, it shows the splash, loads on
 * loadThread, starts TVRecommendActivity and finishes. With no active network, it hides the
 * splash, shows the retry button and starts no loading thread. The middle test opens
 * TVRecommendActivity from the intent that the splash started and checks the home's video and
 * channel tiles.
 */
package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.Navigator;

import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.recommend.TVRecommendActivity;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVFirstActivityTest {

	@Test
	public void theSplashGoesOnToTheTvHomeOnceLoaded() throws Exception {
		// The launch intent has the TV launcher category, as the system would send it.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.LEANBACK_LAUNCHER");
		ActivityController<TVFirstActivity> controller = Robolectric.buildActivity(TVFirstActivity.class, launch).setup();
		TVFirstActivity screen = controller.get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.splash).getVisibility());

		// loadThread is set during setup. The test waits for it to end, then idles the main looper
		// so the work it posted runs and starts the next screen.
		Thread loading = screen.loadThread;
		assertNotNull(loading);
		StandIn.waitFor(() -> !loading.isAlive());
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TVRecommendActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself once it has handed over to the home.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theTvStartShowsTheCatalogsRecommendedVideosAndItsChannels() throws Exception {
		StandIn.start();
		TVFirstActivity splash = Robolectric.buildActivity(TVFirstActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.LEANBACK_LAUNCHER")).setup().get();
		Thread loading = splash.loadThread;
		StandIn.waitFor(() -> !loading.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		// Uses the intent the splash actually started, so the home gets whatever extras the splash
		// added.
		TVRecommendActivity home = Robolectric.buildActivity(TVRecommendActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();

		ViewGroup scroll = (ViewGroup) home.findViewById(R.dimen.tv_scroll_layout_0278);
		List<String> titles = new ArrayList<>();
		List<String> channels = new ArrayList<>();
		// Both lists are rebuilt on every poll, so a repeated poll does not double any entry. The
		// wait ends once a channel tile appears. Tiles with a title view count as videos, and
		// tiles tagged with a Navigator count as channels.
		assertTrue(StandIn.waitFor(() -> {
			titles.clear();
			channels.clear();
			for (int i = 0; i < scroll.getChildCount(); i++) {
				View tile = scroll.getChildAt(i);
				TextView title = (TextView) tile.findViewById(R.dimen.tv_title_view_01d0);
				if (title != null) {
					titles.add(title.getText().toString());
				} else if (tile.getTag() instanceof Navigator) {
					channels.add(((Navigator) tile.getTag()).getName());
				}
			}
			return !channels.isEmpty();
		}));
		// The catalog's hot videos, the first one featured; the bottom row's channels in the home's order.
		assertEquals(Arrays.asList("Star Harbour", "River Town", "Star Kitchen", "Little Dragon", "Golden Palace"), titles);
		assertEquals(Arrays.asList("Film", "Cartoon", "Series", "Variety", "Sports"), channels);
	}

	@Test
	public void withNoNetworkTheSplashGivesWayToTheRetryButtons() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network is how the screen sees that there is no connection.
		shadowOf(cm).setActiveNetworkInfo(null);

		TVFirstActivity screen = Robolectric.setupActivity(TVFirstActivity.class);

		assertEquals(View.INVISIBLE, screen.findViewById(R.id.splash).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.main_button).getVisibility());
		// No loading thread is started while offline.
		assertEquals(null, screen.loadThread);
	}
}
