package com.zalnera.androidpad.ui;

import java.util.ArrayList;

import android.content.Context;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.model.PushInfo;

/** Loads the two pushed entries the recommend screen shows as buttons. */
class PushLoadTask implements Runnable {

	private final RecommendActivity activity;

	private final Context context;

	private volatile boolean cancelled;

	PushLoadTask(RecommendActivity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		ArrayList<PushInfo> loaded = DataProvider.getPushInfos(context);
		if (cancelled) {
			return;
		}
		// the screen shows two buttons, so fewer entries show none
		if (loaded != null && loaded.size() >= 2) {
			RecommendActivity.pushInfos = new ArrayList(loaded);
			activity.handler.sendEmptyMessage(RecommendHandler.PUSH_LOADED);
		}
	}
}
