/*
 * Tests WidgetNew's tab and item paging kept in WidgetPrefs, and its full update path with the
 * StandIn host running. ShadowWidgetUpdates captures the RemoteViews that WidgetNew pushes to its
 * provider component, together with the pushing thread. That lets the tests apply what the widget
 * shows and check that a redraw came from a background thread. The last case follows a tap on a
 * listed video to the start activity and the detail intent it carries.
 */
package com.zalnera.androidpad.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.FirstActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetNewTest {

	@Test
	public void tabButtonsSwitchTabAndRestartItsItemPages() {
		Application context = RuntimeEnvironment.getApplication();
		// With three item pages numbered 0 to 2 and page 2 current, next has nowhere to go and
		// leaves it at 2.
		WidgetPrefs.setItemPageCount(context, 3);
		WidgetPrefs.setItemPage(context, 2);
		WidgetNew widget = new WidgetNew();

		widget.onReceive(context, new Intent("next"));
		assertEquals(2, WidgetPrefs.getItemPage(context));

		// Switching tab moves to tab 1 and resets the item page to 0.
		widget.onReceive(context, new Intent("next_tab"));
		assertEquals(1, WidgetPrefs.getTabIndex(context));
		assertEquals(0, WidgetPrefs.getItemPage(context));

		// Two prev_tab steps from tab 1 end at 0, so going back stops at the first tab and does
		// not wrap.
		widget.onReceive(context, new Intent("prev_tab"));
		widget.onReceive(context, new Intent("prev_tab"));
		assertEquals(0, WidgetPrefs.getTabIndex(context));
	}

	/** Keeps the views WidgetNew sends to all its instances at once, which Robolectric's shadow drops. */
	@Implements(AppWidgetManager.class)
	public static class ShadowWidgetUpdates extends ShadowAppWidgetManager {
		/**
		 * These fields are static because Robolectric creates the shadow instance itself; the
		 * tests read the last captured views and thread from here.
		 */
		static RemoteViews views;
		static Thread thread;

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Only updates addressed to WidgetNew's component are kept, so updates for other
			// providers don't overwrite the capture.
			if (WidgetNew.class.getName().equals(provider.getClassName())) {
				ShadowWidgetUpdates.views = views;
				ShadowWidgetUpdates.thread = Thread.currentThread();
			}
		}
	}

	private static String shown(Context context) {
		RemoteViews views = ShadowWidgetUpdates.views;
		// Applies the last captured views to a throwaway frame and reads its text, giving an empty
		// string while nothing has been pushed.
		return views == null ? "" : StandIn.screenText(views.apply(context, new FrameLayout(context)));
	}

	@Test
	@Config(shadows = ShadowWidgetUpdates.class)
	public void anArrowTapLoadsTheListsAndRedrawsOffTheMainThread() throws Exception {
		StandIn.start();
		Application context = RuntimeEnvironment.getApplication();
		shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetNew.class, R.layout.widget_layout);
		// Waits for work started by placing the widget to finish on the pool, then clears thread,
		// so only an update caused by the tap below can set it.
		StandIn.waitFor(StandIn::poolIdle);
		ShadowWidgetUpdates.thread = null;

		new WidgetNew().onReceive(context, new Intent("next"));

		assertTrue(StandIn.waitFor(() -> ShadowWidgetUpdates.thread != null));
		// The captured thread must differ from the main looper's thread.
		assertNotSame(Looper.getMainLooper().getThread(), ShadowWidgetUpdates.thread);
	}

	@Test
	@Config(shadows = ShadowWidgetUpdates.class)
	public void aPlacedWidgetShowsEachChannelsScoreAndLatestEpisodeAndATappedVideoOpensItsDetail() throws Exception {
		StandIn.start();
		Application context = RuntimeEnvironment.getApplication();
		shadowOf(AppWidgetManager.getInstance(context)).createWidget(WidgetNew.class, R.layout.widget_layout);
		// Runs the service that placing the widget started, since Robolectric records started
		// services without running them.
		Robolectric.buildService(NewsService.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
		// Each item reads title, score, then the latest episode's name.
		assertTrue(StandIn.waitFor(() -> shown(context).contains("Star Harbour\n8.6\nStar Harbour\n")));
		assertTrue(shown(context).contains("Blue River\n7.9\nBlue River\n"));

		View item = StandIn.find(ShadowWidgetUpdates.views.apply(context, new FrameLayout(context)), "Blue River");
		// Climbs from the matched text up to the item_layout container, the view whose click is
		// performed.
		while (item.getId() != R.id.item_layout) {
			item = (View) item.getParent();
		}
		// the tap's broadcast reaches the widget, which opens the app's start screen with the video's detail to follow
		item.performClick();
		// StandIn.run(0) is called before the started activity is read, so the broadcast sent by
		// the tap has been handled.
		StandIn.run(0);
		Intent started = shadowOf(context).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), started.getComponent().getClassName());
		// The start screen receives the detail screen's intent as a parcelable extra named
		// redirect. That intent carries the tapped channel as a serializable ChannelInfo2 under
		// detail.
		Intent redirect = started.getParcelableExtra("redirect");
		assertEquals(ChannelDetailActivity.class.getName(), redirect.getComponent().getClassName());
		assertEquals("Blue River", ((ChannelInfo2) redirect.getSerializableExtra("detail")).getTitle());
	}
}
