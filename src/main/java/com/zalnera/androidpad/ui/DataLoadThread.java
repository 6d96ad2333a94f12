package com.zalnera.androidpad.ui;

import android.content.Context;

import com.zalnera.androidpad.ui.recommend.LoadThread;

/**
 * The start screen's data load: the first page of the main screen is fetched; when the account
 * sync is done too, the main screen opens.
 */
class DataLoadThread extends Thread {

	private final FirstActivity activity;

	private final Context context;

	volatile boolean cancelled;

	DataLoadThread(FirstActivity activity, Context context) {
		this.activity = activity;
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		LoadThread.prefetch(context);
		if (cancelled) {
			return;
		}
		activity.loadCompleted.set(true);
		SyncThread.goOnWhenBothDone(activity, this);
	}
}
