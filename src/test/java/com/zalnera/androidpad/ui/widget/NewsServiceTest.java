package com.zalnera.androidpad.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {

	@Test
	public void refreshButtonSendsTheWidgetBackToItsFirstTabAndPage() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		WidgetPrefs.setTabIndex(context, 2);
		WidgetPrefs.setItemPage(context, 3);
		// a device has been up for more than the two seconds a refresh waits after the last one
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));

		NewsService service = Robolectric.buildService(NewsService.class, new Intent(NewsService.ACTION_REFRESH))
				.create().startCommand(0, 1).get();

		assertEquals(0, WidgetPrefs.getTabIndex(context));
		assertEquals(0, WidgetPrefs.getItemPage(context));
		// the update the refresh started has answered: its last message redraws the widgets and stops the service
		assertTrue(StandIn.waitFor(() -> shadowOf(service).isStoppedBySelf()));
	}
}
