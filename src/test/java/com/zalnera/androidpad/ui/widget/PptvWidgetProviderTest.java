package com.zalnera.androidpad.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PptvWidgetProviderTest {

	@Test
	public void pageButtonsTurnThePageWithinItsBounds() {
		Application context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).edit()
				.putInt("max_page", 2).commit();
		WidgetPrefs.setCurrentPage(context, 1);
		PptvWidgetProvider provider = new PptvWidgetProvider();

		provider.onReceive(context, new Intent("next"));
		assertEquals(2, WidgetPrefs.getCurrentPage(context));
		provider.onReceive(context, new Intent("next"));
		assertEquals(2, WidgetPrefs.getCurrentPage(context));
		provider.onReceive(context, new Intent("previous"));
		assertEquals(1, WidgetPrefs.getCurrentPage(context));
		provider.onReceive(context, new Intent("previous"));
		assertEquals(1, WidgetPrefs.getCurrentPage(context));
	}
}
