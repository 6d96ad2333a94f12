package com.zalnera.androidpad.ui;

import android.content.Context;

/** Fetches the home page's types into its cache ahead of its opening. */
class PrefetchHomeTask implements Runnable {

	private final Context context;

	PrefetchHomeTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		HomeLoadThread.loadTypes(context);
	}
}
