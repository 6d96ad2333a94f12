package com.zalnera.androidpad.ui;

import android.content.Context;

import com.zalnera.android.data.account.AccountHelper;
import com.zalnera.android.data.account.AccountPreferences;

/**
 * The start screen's account sync: a signed-in user's details are fetched again; when the data
 * load is done too, the main screen opens.
 */
class SyncThread extends Thread {

	private final FirstActivity activity;

	private final Context context;

	volatile boolean cancelled;

	SyncThread(FirstActivity activity, Context context) {
		this.activity = activity;
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		if (AccountPreferences.getLogin(context)) {
			AccountHelper.syncUserInfo(context, "apad");
		}
		if (cancelled) {
			return;
		}
		activity.syncCompleted.set(true);
		goOnWhenBothDone(activity, null);
	}

	/**
	 * Once the load and the sync are both done: the main screen opens, or, with the start screen
	 * in the background, it opens when the screen comes back.
	 */
	static void goOnWhenBothDone(final FirstActivity activity, final DataLoadThread loader) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing() || activity.dataLoader == null
						|| (loader != null && loader.cancelled)
						|| !activity.loadCompleted.get() || !activity.syncCompleted.get()) {
					return;
				}
				if (activity.stopped) {
					activity.dataLoaded = true;
				} else {
					activity.goToHome();
				}
			}
		});
	}
}
