/*
 * Drives PptvWidgetProvider's page number in WidgetPrefs through its next and previous broadcasts.
 * With the StandIn host running, it also follows a full update: a widget is placed, the
 * NewsService that placing starts loads the catalogue, and the RemoteViews from buildViews are
 * applied to read their text. Paging is expected to stay between 1 and the maximum page.
 */
package com.zalnera.androidpad.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PptvWidgetProviderTest {

	@Test
	public void pageButtonsTurnThePageWithinItsBounds() {
		Application context = RuntimeEnvironment.getApplication();
		// max_page is written straight into the widget_prefs file to set a maximum of 2 before any
		// load. File and key have to be the ones WidgetPrefs reads, or the limit below would not
		// be 2.
		context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).edit()
				.putInt("max_page", 2).commit();
		WidgetPrefs.setCurrentPage(context, 1);
		PptvWidgetProvider provider = new PptvWidgetProvider();

		// From page 1 of 2, next goes to 2 and a second next stays at 2. Previous goes back to 1
		// and a second previous stays at 1.
		provider.onReceive(context, new Intent("next"));
		assertEquals(2, WidgetPrefs.getCurrentPage(context));
		provider.onReceive(context, new Intent("next"));
		assertEquals(2, WidgetPrefs.getCurrentPage(context));
		provider.onReceive(context, new Intent("previous"));
		assertEquals(1, WidgetPrefs.getCurrentPage(context));
		provider.onReceive(context, new Intent("previous"));
		assertEquals(1, WidgetPrefs.getCurrentPage(context));
	}

	/** What the widget shows now: its views as the provider builds them, applied (none while it has no videos). */
	private static String shown(Context context) {
		RemoteViews views = PptvWidgetProvider.buildViews(context);
		// An empty string for null makes the polling contains checks below keep waiting until
		// views exist.
		return views == null ? "" : StandIn.screenText(views.apply(context, new FrameLayout(context)));
	}

	@Test
	public void aPlacedWidgetPagesThroughTheCatalogsVideos() throws Exception {
		StandIn.start();
		Application context = RuntimeEnvironment.getApplication();
		// Placing the widget makes the provider start NewsService. Robolectric only records
		// started services, so the test takes that intent and runs the service itself.
		shadowOf(AppWidgetManager.getInstance(context)).createWidget(PptvWidgetProvider.class, R.layout.widget_layout);
		NewsService service = Robolectric.buildService(NewsService.class, shadowOf(context).getNextStartedService())
				.create().startCommand(0, 1).get();
		// 1/3 is the page indicator, page 1 of 3, shown once the catalogue has loaded.
		assertTrue(StandIn.waitFor(() -> shown(context).contains("1/3")));
		// its update thread's last message redraws the widgets and stops the service
		assertTrue(StandIn.waitFor(() -> shadowOf(service).isStoppedBySelf()));
		// Each entry shows its title, then a Latest line; where the newest episode bears the
		// channel's name, that name appears twice.
		assertTrue(shown(context).contains("Star Harbour\nLatest: Star Harbour\n"));
		assertTrue(shown(context).contains("River Town\nLatest: Episode 4\n"));

		PptvWidgetProvider provider = new PptvWidgetProvider();
		// Two next broadcasts from page 1 reach the last page, 3 of 3.
		provider.onReceive(context, new Intent("next"));
		provider.onReceive(context, new Intent("next"));
		assertTrue(shown(context).contains("3/3"));
		assertTrue(shown(context).contains("Silent Sea"));
	}
}
