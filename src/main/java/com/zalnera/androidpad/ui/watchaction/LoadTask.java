package com.zalnera.androidpad.ui.watchaction;

import java.util.ArrayList;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.ActionItem;

/** Loads the events list; the screen's handler shows it (null when it could not be had). */
class LoadTask implements Runnable {

	private final ActionActivity activity;

	LoadTask(ActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<ActionItem> items = DataProvider.getActions(activity.getApplicationContext());
		activity.handler.sendMessage(activity.handler.obtainMessage(ActionHandler.LOADED, items));
	}
}
