package com.zalnera.androidpad.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetNewTest {

	@Test
	public void tabButtonsSwitchTabAndRestartItsItemPages() {
		Application context = RuntimeEnvironment.getApplication();
		WidgetPrefs.setItemPageCount(context, 3);
		WidgetPrefs.setItemPage(context, 2);
		WidgetNew widget = new WidgetNew();

		widget.onReceive(context, new Intent("next"));
		assertEquals(2, WidgetPrefs.getItemPage(context));

		widget.onReceive(context, new Intent("next_tab"));
		assertEquals(1, WidgetPrefs.getTabIndex(context));
		assertEquals(0, WidgetPrefs.getItemPage(context));

		widget.onReceive(context, new Intent("prev_tab"));
		widget.onReceive(context, new Intent("prev_tab"));
		assertEquals(0, WidgetPrefs.getTabIndex(context));
	}
}
