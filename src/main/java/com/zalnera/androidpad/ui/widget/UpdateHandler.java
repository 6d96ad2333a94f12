package com.zalnera.androidpad.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread: message 0 redraws the widgets from the fetched lists, and the service,
 * its work done, stops.
 */
class UpdateHandler extends Handler {

	private final NewsService service;

	UpdateHandler(NewsService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			WidgetNew.refreshWidget(service.getApplicationContext());
			PptvWidgetProvider.buildViews(service.getApplicationContext());
			service.stopSelf();
		}
	}
}
