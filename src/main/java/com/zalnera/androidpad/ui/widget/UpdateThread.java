package com.zalnera.androidpad.ui.widget;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.config.AppSettings;
import com.zalnera.android.data.database.WidgetDatabase;
import com.zalnera.android.data.loader.WidgetDataLoader;
import com.zalnera.android.data.model.ChannelGroup;

/**
 * Fetches the widget's channel lists off the main thread, keeps their pictures and their channels'
 * texts, notes the time, and asks the service to redraw the widget.
 */
class UpdateThread extends Thread {

	private final NewsService service;

	private final Context context;

	UpdateThread(NewsService service, Context context) {
		this.service = service;
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		ArrayList<ChannelGroup> list = new WidgetDataLoader(context).load(AppSettings.widgetUrl.toString(),
				WidgetDataLoader.getParams(context));
		service.cacheImages(list);
		if (list != null && !list.isEmpty()) {
			WidgetPrefs.setLastUpdateTime(context, System.currentTimeMillis());
			WidgetPrefs.setPendingUpdate(context, false);
			WidgetPrefs.setChannelTexts(context, list);
			// PptvWidgetProvider shows four videos a page.
			WidgetPrefs.setMaxPage(context, (WidgetDatabase.getInstance(context).count() + 3) / 4);
		}
		service.scheduleUpdate(true);
	}
}
