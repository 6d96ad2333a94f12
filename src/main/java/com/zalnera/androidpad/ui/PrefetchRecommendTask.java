package com.zalnera.androidpad.ui;

import android.content.Context;

import com.zalnera.androidpad.ui.recommend.LoadThread;

/** Fetches the recommend page (its covers and groups) ahead of its opening. */
class PrefetchRecommendTask implements Runnable {

	private final Context context;

	PrefetchRecommendTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		LoadThread.prefetch(context);
	}
}
